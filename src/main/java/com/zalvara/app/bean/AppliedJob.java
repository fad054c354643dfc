/*
 * Gson bean for one job the user applied to, mapping the server's keys onto differently named
 * fields.
 */
package com.zalvara.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 投递的Job
 *
 */
public class AppliedJob {
	
	@SerializedName("job_id")
	public String job_alt_id;
	
	/**
	 * Filled from the updated_at key; as a long it stays 0 when the key is absent.
	 */
	@SerializedName("updated_at")
	public long update_at;
	
	@SerializedName("job_company_name")
	public String job_company_name;

	@SerializedName("job_title")
	public String job_title;
	
	@SerializedName("job_salary_start")
	public String job_salary_start;
	
	@SerializedName("job_avatar_url")
	public String job_avatar_url;
	
	/**
	 * job所属公司类型
	 */
	@SerializedName("job_company_type")
	public String job_company_type;
	
	/**
	 * Filled from the "region" key.
	 */
	@SerializedName("region")
	public Region job_company_city;
	
	/**
	 * 投递进度
	 */
	@SerializedName("job_apply_progress")
	public String job_apply_progress;
	
}
