/*
 * Page of job listings: Gson fills data from the "jobs" key and page from "paging".
 */
package com.zalvara.app.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvara.app.rest.model.Page;

import java.util.List;

/**
 * 职位页面职位
 *
 */
public class Jobs {

	@SerializedName("jobs")
	public List<Job> data;

	@SerializedName("paging")
	public Page page;

}
