/*
 * Holds the list of a company's open positions.
 */
package com.zalvara.app.bean;

import java.util.List;

/**
 * 
 * 公司在招所有职位
 *
 */
public class CompanyJobs {
	public List<CompanyJob> jobs;
}
