/*
 * Serializable holder of a creator's account details, read and written directly through public
 * fields.
 */
package com.zalvara.app.bean;

import java.io.Serializable;

public class Creator implements Serializable {
	public String id;
	public String username;
	public String truename;
	public String email;
	public String avatar_url;
	public String type;
	public long created_at;
	/**
	 * Must be Serializable whenever set, or serializing the Creator fails.
	 */
	public Company company;
}
