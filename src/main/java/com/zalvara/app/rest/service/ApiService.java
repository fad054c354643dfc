/*
 * Declares the backend's REST endpoints for jobs, companies, resumes, feeds and accounts as a
 * Retrofit 1 interface, with each path relative to the endpoint of the adapter that builds it.
 * Every method yields the same Result envelope, so callers check meta and then convert data
 * themselves. Path segments come from @Path, query strings from @Query or @QueryMap, and form
 * bodies from @Field on methods marked @FormUrlEncoded. Many endpoints are overloaded by parameter
 * list, such as shorter against longer field sets, and the request is built only from the
 * annotations of the overload that is called.
 */
package com.zalvara.app.rest.service;

import com.zalvara.app.rest.model.Result;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * In Retrofit 1 a method that takes a trailing Callback must return void and runs asynchronously.
 * An Observable-returning twin of the same endpoint needs identical annotations, so change both together.
 */
public interface ApiService {
    @GET("/version")
	public void getNewVersion(Callback<Result> cb);

    @GET("/version")
    public Observable<Result> getNewVersion();
	
	@GET("/suggestion/cities")
	public void getSuggestCities(@Query("input") String data,Callback<Result> cb);
	
	@GET("/suggestion/jobs")
	public void getSuggestJobs(@Query("input") String data,Callback<Result> cb);

	/**
	 * The timestamp is a primitive long, so this overload always sends it, giving
	 * keyword=...&timestamp=...; the overload below sends keyword alone.
	 */
	@GET("/search/jobs")
	public void searchJobs(@Query("keyword") String data,@Query("timestamp") long timestamp,Callback<Result> cb);

    @GET("/search/jobs")
    public void searchJobs(@Query("keyword") String data,Callback<Result> cb);
	
	/**
	 * The page is a primitive int, so it is always appended as decimal text, e.g.
	 * keyword=abc&page=2.
	 */
	@GET("/search/companies")
	public void searchCompanies(@Query("keyword") String data,@Query("page") int data1,Callback<Result> cb);
	
	@GET("/search/companies")
	public Observable<Result> searchCompanies(@Query("keyword") String data,@Query("page") int data1);
	
	/**
	 * The job_id value replaces the {job_id} segment, so an id of 42 requests /jobs/42.
	 */
	@GET("/jobs/{job_id}")
	public void getJobDetail(@Path("job_id") String job_id,Callback<Result> cb);

	@GET("/jobs/{job_id}/relationship")
	public void getRelationship(@Path("job_id") String job_id,Callback<Result> cb);
	
	@GET("/company/{id}")
	public void getCompany(@Path("id") String id,Callback<Result> cb);

	@GET("/company/{id}/jobs")
	public void getCompanyJobs(@Path("id") String id,Callback<Result> cb);
	
	/**
	 * Both paging values are primitives and always sent, e.g. limit 20 and offset 40 give
	 * ?limit=20&offset=40.
	 */
	@GET("/jobs_popularity")
	public void getJobs(@Query("limit") int limit,@Query("offset") int offset,Callback<Result> cb);
	
	/**
	 * Form-encoded POST, so the credentials, grant_type and client key pair go in the request body
	 * rather than the URL.
	 */
	@FormUrlEncoded
	@POST("/login")
	public void login(@Field("login_name") String login_name,@Field("password") String password,
			@Field("grant_type") String grant_type,@Field("client_key") String client_key,
			@Field("client_secret") String client_secret,Callback<Result> callback);
	
	@GET("/me/faved_jobs")
	public void getCollectedJobs(@Query("limit") int limit,@Query("offset") int offset,Callback<Result> cb);

	/**
	 * Same path as collecteJob below; only the HTTP verb tells the server whether to add or remove
	 * the job.
	 */
	@DELETE("/me/faved_jobs/{job_id}")
	public void delCollecteJobs(@Path("job_id") String job_id,Callback<Result> cb);

	/**
	 * Each map entry becomes one query parameter, so the filter names are chosen by the caller; an
	 * empty map adds none.
	 */
	@GET("/me/applied_jobs")
	public void getAppliedJobs(@QueryMap Map<String,String> map,Callback<Result> cb);

	/**
	 * Unlike delCollecteJobs, the job id goes as a query parameter instead of a path segment, e.g.
	 * /me/applied_jobs?job_id=42.
	 */
	@DELETE("/me/applied_jobs")
	public void deleteAppliedJob(@Query("job_id") String jobId,Callback<Result> cb);
	
	@GET("/me/resumes")
	public void getAttchmentResumes(Callback<Result> cb);

    @GET("/me/resumes")
    public Observable<Result> getAttchmentResumes();

	@GET("/me/avatar/upload_token")
	public void getUpyun(Callback<Result> cb);
	
	@GET("/me")
	public void getUserInfo(Callback<Result> cb);
	
	@FormUrlEncoded
	@POST("/me/avatar")
	public void postAvatarUrl(@Field("avatar_path") String avatar_path, Callback<Result> cb);
	
	@FormUrlEncoded
	@POST("/signup")
	public void signup(@Field("phone")String phone,
			@Field("verify_code") String verifyCode, @Field("password") String pwd,
			@Field("client_key") String clientKey, @Field("client_secret") String clientSecret, Callback<Result> callback);
	
	@POST("/me/faved_jobs/{job_id}")
	public void collecteJob(@Path("job_id") String job_id,Callback<Result> cb);
	
	@DELETE("/me/resumes/{id}")
	public void deleteAttachResume(@Path("id") String id,Callback<Result> cb);
	
	/**
	 * Shares its endpoint with the overload below; this one omits resume_id, while the other sends
	 * it between job_id and message, since form fields follow parameter order.
	 */
	@FormUrlEncoded
	@POST("/me/applied_jobs")
	public void applyJob(@Field("job_id") String job_id,@Field("message") String message,Callback<Result> cb);
	
	@FormUrlEncoded
	@POST("/me/applied_jobs")
	public void applyJob(@Field("job_id") String job_id,@Field("resume_id") String resume_id,@Field("message") String message,Callback<Result> cb);
	
	@FormUrlEncoded
	@POST("/oauth/sina/login")
	public void weiboLogin(@Field("uid") long uid, @Field("access_token") String accessToken, @Field("expires_in") long expiresIn,
            @Field("name") String name, @Field("description") String description, @Field("profile_url") String profileUrl,
            @Field("avatar_large") String avatarUrl, @Field("location") String location,
            @Field("client_key") String clientKey, @Field("client_secret") String clientSecret,
            Callback<Result> callback);

	/**
	 * Shorter overload of the same login: it sends only the uid, token, expiry and client key
	 * pair, and leaves out all profile fields.
	 */
	@FormUrlEncoded
	@POST("/oauth/sina/login")
	public void weiboLogin(@Field("uid") long uid, @Field("access_token") String accessToken, @Field("expires_in") long expiresIn,
                           @Field("client_key") String clientKey, @Field("client_secret") String clientSecret,
                           Callback<Result> callback);

	@FormUrlEncoded
	@POST("/oauth/sina/bind")
	public void weiboBind(@Field("uid") long uid, @Field("access_token") String accessToken, @Field("expires_in") long expiresIn,
            @Field("name") String name, @Field("description") String description, @Field("profile_url") String profileUrl,
            @Field("avatar_large") String avatarUrl, @Field("location") String location,
            @Field("client_key") String clientKey, @Field("client_secret") String clientSecret,
            Callback<Result> callback);

	/**
	 * Shorter bind overload that, like the short login, sends no profile fields.
	 */
	@FormUrlEncoded
	@POST("/oauth/sina/bind")
	public void weiboBind(@Field("uid") long uid, @Field("access_token") String accessToken, @Field("expires_in") long expiresIn,
                          @Field("client_key") String clientKey, @Field("client_secret") String clientSecret,
                          Callback<Result> callback);

	@FormUrlEncoded
	@POST("/oauth/sina/unbind")
	public void unBindWeibo(@Field("nothing") String nothing,Callback<Result> cb);

	@FormUrlEncoded
	@POST("/forget_password")
	public void forgetPassword(@Field("phone")String phone, @Field("verify_code") String verify_code,
                               @Field("password") String password, Callback<Result> cb);
	
	@GET("/me/profile")
	public void getMobileResume(Callback<Result> cb);
	
	/**
	 * The gender, birth_year, work_years, work_status and wish_job_salary values are primitives
	 * and always sent, and skills is a single string, so a list has to be joined before the call.
	 */
	@POST("/me/profile")
	@FormUrlEncoded
	public void createMobileResume(@Field("truename") String truename,
			@Field("gender") int gender,
			@Field("birth_year") int birth_year,
			@Field("work_years") int work_years,
			@Field("intro") String intro,
			@Field("work_status") int work_status,
			@Field("wish_job_title") String wish_job_title,
			@Field("wish_job_locations") String wish_job_locations,
			@Field("wish_job_salary") int wish_job_salary,
			@Field("recent_job_company") String recent_job_company,
			@Field("recent_job_title") String recent_job_title,
			@Field("recent_job_desc") String recent_job_desc,
			@Field("school") String school,
			@Field("major") String major,
			@Field("degree") String degree,
			@Field("skills") String skills,Callback<Result> callback);

    @GET("/me/resumes/{id}/preview")
    public Observable<Result> getPreviewUrl(@Path("id") String id);
	
	/**
	 * The PUT sends different keys from the POST above for the same values: recent_emp_* instead
	 * of recent_job_*, and tmp_edu_* instead of school, major and degree. Editing one list does
	 * not change the other.
	 */
	@PUT("/me/profile")
	@FormUrlEncoded
	public void updateMobileResume(@Field("truename") String truename,
			@Field("gender") int gender,
			@Field("birth_year") int birth_year,
			@Field("work_years") int work_years,
			@Field("intro") String intro,
			@Field("work_status") int work_status,
			@Field("wish_job_title") String wish_job_title,
			@Field("wish_job_locations") String wish_job_locations,
			@Field("wish_job_salary") int wish_job_salary,
			@Field("recent_emp_company") String recent_emp_company,
			@Field("recent_emp_title") String recent_emp_title,
			@Field("recent_emp_desc") String recent_emp_desc,
			@Field("tmp_edu_school") String tmp_edu_school,
			@Field("tmp_edu_major") String tmp_edu_major,
			@Field("tmp_edu_degree") String tmp_edu_degree,
			@Field("skills") String skills,Callback<Result> callback);
	
	@POST("/me/resumes/{id}/default_toggle")
	public void setDefaultResume(@Path("id") String id,Callback<Result> callback);

    @POST("/me/resumes/{id}/default_toggle")
    public Observable<Result> setDefaultResume(@Path("id") String id);
	
	@GET("/me/resumes/default_resume")
	public void getDefaultResume(Callback<Result> callback);
	
	@FormUrlEncoded
	@POST("/settings/verify_phone")
	public void verifyPhone(@Field("phone") String phone,@Field("verify_code") String code,Callback<Result> callback);
	
	@FormUrlEncoded
	@POST("/settings/valid_phone")
	public void validPhone(@Field("phone") String phone,Callback<Result> callback);
	
	@FormUrlEncoded
	@POST("/me/feedback")
	public void sendFeedback(@Field("name") String name,@Field("contact") String contact,@Field("comment") String comment,Callback<Result> cb);
	
	/**
	 * The user id is sent as a form field in the body, written as decimal text.
	 */
	@POST("/logout")
	@FormUrlEncoded
	public void logout(@Field("user_id") int userId,Callback<Result> cb);
	
	@GET("/job_feeds")
	public void getFeeds(Callback<Result> cb);
	
	@GET("/job_feeds/{feed_id}")
	public void getFeedInfo(@Path("feed_id") String feedId,Callback<Result> cb);
	
	/**
	 * The boolean is_push is written as the text true or false; the feed id selects the path and
	 * every other value is a form field.
	 */
	@FormUrlEncoded
	@PUT("/job_feeds/{id}")
	public void updateJobFeed(@Path("id") String id,@Field("feed_name") String feedName,
			@Field("regions") String regions,
			@Field("keyword") String keyword,
			@Field("financing_type") String financingType,
			@Field("salary_range") String salaryRange,
			@Field("is_push") boolean isPush,Callback<Result> callback);
	
	@DELETE("/job_feeds/{feed_id}")
	public void deleteFeed(@Path("feed_id") String id,Callback<Result> callback);
	
	/**
	 * Same PUT path as updateJobFeed but with is_push as its only field, so it changes just that
	 * one value.
	 */
	@PUT("/job_feeds/{feed_id}")
	@FormUrlEncoded
	public void updatePush(@Path("feed_id") String id,@Field("is_push") boolean is_push,Callback<Result> callback);
	
	/**
	 * Combines a path id with paging, e.g. /job_feeds/7/jobs?limit=20&offset=0.
	 */
	@GET("/job_feeds/{feed_id}/jobs")
	public void getFeedJobs(@Path("feed_id") String feedId,@Query("limit") int limit,@Query("offset") int offset,Callback<Result> callback);
	
	/**
	 * POST to the collection with the same fields as updateJobFeed except the id, which only
	 * appears in the path of later calls.
	 */
	@POST("/job_feeds")
	@FormUrlEncoded
	public void insertJobFeeds(@Field("feed_name") String feedName,
			@Field("regions") String regions,
			@Field("keyword") String keyword,
			@Field("financing_type") String financingType,
			@Field("salary_range") String salaryRange,
			@Field("is_push") boolean isPush,Callback<Result> callback);
	
	@GET("/job_feeds/{id}/unread_count")
	public void getUnread(@Path("id") String id,Callback<Result> callback);
	
	@GET("/me/deliver_email")
	public void getDeliverEmail(Callback<Result> callback);
	
}
