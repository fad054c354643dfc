/*
 * Company profile bean that can travel between Android components as a Parcelable and is also
 * marked Serializable. The Parcel constructor and writeToParcel must handle fields in the same
 * order, so a new field has to go in at the same position in both.
 */
package com.zalvara.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 公司信息
 *
 */
public class Company implements Parcelable, Serializable {
	
	/** 公司标签 */
	public List<String> tags;
	
	/** 公司id */
	public String id;
	
	/** 简称 */
	public String name;
	
	/** 全称 */
	public String full_name;
	
	/** 公司简介 */
	public String intro;
	
	/** 公司logo */
	public String avatar;
	
	/** 团队介绍 */
	public String staff;
	
	/** 融资轮 */
	public int fin_stage;
	
	/** 在招的职位数 */
	public int job_count;
	
	/** 所在城市 */
	public Region region;
	
	public Company() {}
	
	/**
	 * Reads in exactly the order writeToParcel writes: tag list, six strings, two ints, then the
	 * region; a null tag list or region comes back as null.
	 */
	protected Company(Parcel in) {
		this.tags = in.createStringArrayList();
		this.id = in.readString();
		this.name = in.readString();
		this.full_name = in.readString();
		this.intro = in.readString();
		this.avatar = in.readString();
		this.staff = in.readString();
		this.fin_stage = in.readInt();
		this.job_count = in.readInt();
		this.region = in.readParcelable(Region.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(tags);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(full_name);
		dest.writeString(intro);
		dest.writeString(avatar);
		dest.writeString(staff);
		dest.writeInt(fin_stage);
		dest.writeInt(job_count);
		// writeParcelable records Region's class name, so the reader rebuilds it with Region's
		// class loader.
		dest.writeParcelable(region, 0);
	}

	public static final Creator<Company> CREATOR = new Creator<Company>() {
		public Company createFromParcel(Parcel source) {
			return new Company(source);
		}

		public Company[] newArray(int size) {
			return new Company[size];
		}
	};

}
