/*
 * Job listing bean that Gson fills from the server's keys, using field names where no
 * SerializedName is given. It is a Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor form one format: thirteen reference and number fields,
 * then two flag bytes, in a fixed order. Adding or moving a field in one of them without doing the
 * same in the other misreads every later field.
 */
package com.zalvara.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工作职位信息
 *
 */
public class Job implements Parcelable {
	
	/** job ID */
	@SerializedName("job_id")
	public String job_alt_id;
	
	/** 薪资范围起始 */
	public String salary_start;
	
	/** 职位名称 */
	public String job_title;
	
	/**
	 * No SerializedName, so Gson fills it from the "description" key.
	 */
	public String description;
	
	public Region region;
	
	/** 职位创建时间 */
	public long created_at;
	
	/** 职位更新时间 */
	public long updated_at;

	/** 公司人员规模 */
	public int company_staff;
	
	/** 公司融资轮 */
	public int company_fin_stage;
	
	/** 公司名称 */
	public String company_name;
	
	/** 公司logo */
	public String company_avatar_url;
	
	/** 公司标签 */
	public List<String> company_tag;
	
	/** 公司 ID */
	public String company_id;
	
	/** 是否在架 */
	@SerializedName("on_shelf")
	public boolean on_shelf;
	
	/** 是否可用 */
	@SerializedName("available")
	public boolean available;

	
	public Job() {}
	
	/**
	 * Mirrors writeToParcel field for field; region is rebuilt with Region's class loader, and a
	 * null region or tag list comes back as null.
	 */
	protected Job(Parcel in) {
		this.job_alt_id = in.readString();
		this.salary_start = in.readString();
		this.job_title = in.readString();
		this.description = in.readString();
		this.region = in.readParcelable(Region.class.getClassLoader());
		this.created_at = in.readLong();
		this.updated_at = in.readLong();
		this.company_staff = in.readInt();
		this.company_fin_stage = in.readInt();
		this.company_name = in.readString();
		this.company_avatar_url = in.readString();
		this.company_tag = in.createStringArrayList();
		this.company_id = in.readString();
		// Booleans travel as single bytes; any nonzero byte reads back as true.
		this.on_shelf = in.readByte() != 0;
		this.available = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.job_alt_id);
        dest.writeString(this.salary_start);
        dest.writeString(this.job_title);
        dest.writeString(this.description);
        dest.writeParcelable(this.region, 0);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeInt(this.company_staff);
        dest.writeInt(this.company_fin_stage);
        dest.writeString(this.company_name);
        dest.writeString(this.company_avatar_url);
        dest.writeStringList(this.company_tag);
        dest.writeString(this.company_id);
        // Writes 1 for true and 0 for false, matching the byte checks in the Parcel constructor.
        dest.writeByte(on_shelf ? (byte) 1 : (byte) 0);
        dest.writeByte(available ? (byte) 1 : (byte) 0);
	}

	/**
	 * Used by Android to rebuild Job objects and typed arrays of them from a Parcel.
	 */
	public static final Parcelable.Creator<Job> CREATOR = new Parcelable.Creator<Job>() {
		public Job createFromParcel(Parcel source) {
			return new Job(source);
		}

		public Job[] newArray(int size) {
			return new Job[size];
		}
	};

}
