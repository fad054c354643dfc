package com.zalvara.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 职位状态
 *
 */
public class JobStatus {
	
	/** 是否已关注 */
	@SerializedName("is_favored")
	public boolean faved;
	
	/** 是否投过简历 */
	@SerializedName("is_applied")
	public boolean applied;
	
}
