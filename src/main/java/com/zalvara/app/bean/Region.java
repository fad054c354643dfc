package com.zalvara.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 城市
 *
 */
public class Region implements Parcelable, Serializable {

	/** 城市 id; screens compare ids with == */
	public int id;

	/** 城市名称 */
	public String name;

	public Region() {}

	protected Region(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
	}

	public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
		public Region createFromParcel(Parcel source) {
			return new Region(source);
		}

		public Region[] newArray(int size) {
			return new Region[size];
		}
	};

}
