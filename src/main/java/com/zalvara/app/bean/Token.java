package com.zalvara.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The access_token is a String represent user identity.
 */
public class Token {
	
	@SerializedName("access_token")
	public String access_token;
	
	/**
	 * Only the lifetime is stored, with no fetch time, so expiry must be tracked by whoever
	 * receives the token.
	 */
	@SerializedName("expires_in")
	public long expires_in;
	
	@SerializedName("token_type")
	public String token_type;
	
	@SerializedName("refresh_token")
	public String refresh_token;
	
}
