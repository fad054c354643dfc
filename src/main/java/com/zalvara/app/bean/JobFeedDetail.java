/*
 * Full settings of one job subscription, filled by Gson from the server's keys and passed between
 * components as a Parcelable. Fields are private and reached only through the getters and setters.
 * The parcel order (id, name, keywords, cities, financing type, salary range, push flag, region
 * list) differs from the declaration order but is the same in writeToParcel and the Parcel
 * constructor, and that match is what keeps the format readable. The region list is written as a
 * typed list, so every element must be a Region.
 */
package com.zalvara.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
 * 职位订阅详情
 *
 */
public class JobFeedDetail implements Parcelable {
	
	/** rss id */
	private String id;

	/**
	 * 关键词
	 */
	@SerializedName("keyword")
	private String keyWords;

	/** 城市码 */
	@SerializedName("feed_cities")
	private String cities;

	/**
	 * 融资轮
	 */
	@SerializedName("financing_type")
	private String financing_type;

	/**
	 * 薪资范围索引
	 */
	@SerializedName("salary_range")
	private String salaryRange;

	/** rss 名称 */
	@SerializedName("name")
	private String name;

	/** 是否开启推送 */
	@SerializedName("is_push")
	private Boolean isPush;

	/** 城市列表 */
	@SerializedName("region_entity")
	private List<Region> region_entity;
	
	/**
	 * id has no SerializedName, so Gson fills it from the "id" key.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public String getCities() {
		return cities;
	}

	public void setCities(String cities) {
		this.cities = cities;
	}

	public String getFinancing_type() {
		return financing_type;
	}

	public void setFinancing_type(String financing_type) {
		this.financing_type = financing_type;
	}

	public String getSalaryRange() {
		return salaryRange;
	}

	public void setSalaryRange(String salaryRange) {
		this.salaryRange = salaryRange;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getIsPush() {
		return isPush;
	}

	public void setIsPush(Boolean isPush) {
		this.isPush = isPush;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this object.
	 */
	public List<Region> getRegion_entity() {
		return region_entity;
	}

	public void setRegion_entity(List<Region> region_entity) {
		this.region_entity = region_entity;
	}

	public JobFeedDetail() {
	}

	/**
	 * Must keep the same order as writeToParcel; reordering either side shifts every later field.
	 */
	protected JobFeedDetail(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.keyWords = in.readString();
		this.cities = in.readString();
		this.financing_type = in.readString();
		this.salaryRange = in.readString();
		// A null push flag survives the round trip as null.
		this.isPush = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// Uses Region.CREATOR because writeTypedList stores no class names; a null list comes back
		// as null.
		this.region_entity = in.createTypedArrayList(Region.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.keyWords);
		dest.writeString(this.cities);
		dest.writeString(this.financing_type);
		dest.writeString(this.salaryRange);
		dest.writeValue(this.isPush);
		// Each Region writes itself through its own writeToParcel, with no class name recorded.
		dest.writeTypedList(this.region_entity);
	}

	public static final Parcelable.Creator<JobFeedDetail> CREATOR = new Parcelable.Creator<JobFeedDetail>() {
		public JobFeedDetail createFromParcel(Parcel source) {
			return new JobFeedDetail(source);
		}

		public JobFeedDetail[] newArray(int size) {
			return new JobFeedDetail[size];
		}
	};

}
