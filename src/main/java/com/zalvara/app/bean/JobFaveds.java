/*
 * Gson bean for a page of the user's favorited jobs: the "faved_jobs" array plus paging data.
 */
package com.zalvara.app.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvara.app.rest.model.Page;

import java.util.List;

/**
 * 
 * 我收藏的职位
 *
 */
public class JobFaveds {
	
	/**
	 * One favorited job; company_type holds the value of the company_fin_stage key, the company's
	 * financing round.
	 */
	public class FavedJob {
		@SerializedName("job_id")
		public String id;
		
		@SerializedName("updated_at")
		public long update_at;
		
		@SerializedName("company_name")
		public String company_name;
		
		/**
		 * 公司融资轮
		 */
		@SerializedName("company_fin_stage")
		public int company_type;

		@SerializedName("job_title")
		public String job_title;
		
		@SerializedName("salary_start")
		public String salary_start;
		
		@SerializedName("company_avatar_url")
		public String avatar;
		
		@SerializedName("region")
		public Region company_city;
	}

	@SerializedName("paging")
	public Page page;
	
	@SerializedName("faved_jobs")
	public List<FavedJob> list;
	
}
