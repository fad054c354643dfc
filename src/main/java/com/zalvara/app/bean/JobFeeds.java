/*
 * Gson bean for a page of job subscriptions from "feeds_list", with paging data.
 */
package com.zalvara.app.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvara.app.rest.model.Page;

import java.util.List;

/**
 * 
 * 职位订阅
 *
 */
public class JobFeeds {

	@SerializedName("feeds_list")
	public List<JobFeed> list;

	@SerializedName("paging")
	public Page page;
}
