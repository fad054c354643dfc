/*
 * Bean for one uploaded resume that can be passed between components as a Parcelable: id, name,
 * file type, size and creation time.
 */
package com.zalvara.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简历信息
 *
 */
public class Resume implements Parcelable {
	
	public String id;
	public String name;
	public String file_type;
	/**
	 * Kept as a long in the Parcel, so large values are not cut down to int range.
	 */
	public long size;
	public long created_at;

	public Resume() {}
	
	/**
	 * Reads in the same order writeToParcel writes: three strings, then size and created_at as
	 * longs.
	 */
	protected Resume(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.file_type = in.readString();
		this.size = in.readLong();
		this.created_at = in.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.file_type);
        dest.writeLong(this.size);
        dest.writeLong(this.created_at);
	}
	
	public static final Creator<Resume> CREATOR = new Creator<Resume>() {
		public Resume createFromParcel(Parcel source) {
			return new Resume(source);
		}

		public Resume[] newArray(int size) {
			return new Resume[size];
		}
	};

}
