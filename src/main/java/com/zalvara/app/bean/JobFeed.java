/*
 * Job subscription summary that Gson fills from JSON and that is passed between components as a
 * Parcelable: name, id, push flag and unread count.
 */
package com.zalvara.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 职位订阅
 *
 */
public class JobFeed implements Parcelable {
	
	/** rss 名称 */
	@SerializedName("name")
	public String name;
	
	/** rss id */
	@SerializedName("id")
	public String id;
	
	/** 是否开启推送 */
	@SerializedName("is_push")
	public Boolean isPush;
	
	/** 订阅未读数 */
	@SerializedName("unread_count")
	public int unread_count;

	
	public JobFeed() {}
	
	/**
	 * Reads in the same order writeToParcel writes: name, id, push flag, unread count.
	 */
	protected JobFeed(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        // readValue keeps a null push flag as null instead of forcing true or false.
        this.isPush = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.unread_count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        // writeValue is used because isPush is a boxed Boolean that may be null.
        dest.writeValue(this.isPush);
        dest.writeInt(this.unread_count);
    }

    public static final Parcelable.Creator<JobFeed> CREATOR = new Parcelable.Creator<JobFeed>() {
        public JobFeed createFromParcel(Parcel source) {
            return new JobFeed(source);
        }

        public JobFeed[] newArray(int size) {
            return new JobFeed[size];
        }
    };

}
