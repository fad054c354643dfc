/*
 * Declares one Retrofit 1 multipart upload whose path is filled in by the caller; signature,
 * policy and file each go as their own part, and the reply is read as a raw JsonElement rather
 * than a Result.
 */
package com.zalvara.app.rest.service;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface UpyunApi {
	@Multipart
	@POST("/{upload_avatar_path}")
	public void uploadAvatar(@Path("upload_avatar_path") String path,
			@Part("signature") String signature,
			@Part("policy") String policy,
			@Part("file") TypedFile file,Callback<JsonElement> callback);
}
