package com.zalvara.app.bean;

/**
 * 用户信息
 *
 */
public class User {
	public int id;
	public String username;
	public String email;
	public String phone;
	public String avatar_url;
	public boolean phone_verified;
	public boolean email_verified;
}
