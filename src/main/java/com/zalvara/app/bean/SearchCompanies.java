/*
 * Search result: matching companies plus a nested Page holding prev and next strings.
 */
package com.zalvara.app.bean;

import java.util.List;

/**
 * 
 * 搜索公司
 *
 */
public class SearchCompanies {

	public Page paging;
	public List<Company> companies;
	
	class Page {
		String prev;
		String next;
	}
}
