package com.zalvara.app.net;

import com.squareup.okhttp.OkHttpClient;
import com.zalvara.app.CustomApplication;
import com.zalvara.app.rest.model.Result;
import com.zalvara.app.rest.service.ApiService;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import unnamed.AppConfig;
import unnamed.UserSession;

/**
 * The app's one connection to its backend: a Retrofit client over ApiService at the endpoint
 * setting, sending the saved token and signing each request that a caller prepared.
 */
public class NetService2 {
    public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /** The Retrofit client; its api is the backend's ApiService. */
    public static final class Client {
        public final ApiService api;

        Client(ApiService api) {
            this.api = api;
        }
    }

    private static NetService2 instance;

    public final Client client;
    private String method = "";
    private String path = "";

    public static synchronized NetService2 getInstance() {
        if (instance == null) {
            instance = new NetService2();
        }
        return instance;
    }

    private NetService2() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(AppConfig.apiEndpoint())
                .setClient(new OkClient(new OkHttpClient()) {
                    @Override
                    public Response execute(Request request) throws IOException {
                        // OkHttp wants a body on every POST and PUT; some ApiService calls have none.
                        if (request.getBody() == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
                            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                                    new TypedByteArray(null, new byte[0]));
                        }
                        return super.execute(request);
                    }
                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        String token = UserSession.getAccessToken(CustomApplication.getInstance());
                        if (token != null) {
                            request.addHeader("Authorization", "bearer " + token);
                        }
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        request.addHeader("X-Timestamp", timestamp);
                        request.addHeader("X-Signature", sign(method + " " + path + " " + timestamp));
                    }
                })
                .setLogLevel(AppConfig.debug ? RestAdapter.LogLevel.BASIC : RestAdapter.LogLevel.NONE)
                .build();
        client = new Client(adapter.create(ApiService.class));
    }

    /**
     * Signs the next request with its method and path; call it just before the request.
     */
    public void prepareRequest(String method, String path) {
        this.method = method;
        this.path = path;
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((text + " " + CLIENT_SECRET).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void login(String loginName, String password, Callback<Result> cb) {
        prepareRequest("POST", "/login");
        client.api.login(loginName, password, "password", CLIENT_KEY, CLIENT_SECRET, cb);
    }

    public void weiboLogin(long uid, String accessToken, long expiresIn, Callback<Result> cb) {
        prepareRequest("POST", "/oauth/sina/login");
        client.api.weiboLogin(uid, accessToken, expiresIn, CLIENT_KEY, CLIENT_SECRET, cb);
    }

    public void getUserInfo(Callback<Result> cb) {
        prepareRequest("GET", "/me");
        client.api.getUserInfo(cb);
    }

    public void getMobileResume(Callback<Result> cb) {
        prepareRequest("GET", "/me/profile");
        client.api.getMobileResume(cb);
    }

    public void updateMobileResume(String truename, int gender, int birthYear, int workYears, String intro,
            int workStatus, String wishJobTitle, String wishJobLocations, int wishJobSalary, String company,
            String title, String desc, String school, String major, String degree, String skills,
            Callback<Result> cb) {
        prepareRequest("PUT", "/me/profile");
        client.api.updateMobileResume(truename, gender, birthYear, workYears, intro, workStatus, wishJobTitle,
                wishJobLocations, wishJobSalary, company, title, desc, school, major, degree, skills, cb);
    }

    /** Applies with the given attachment, or with the mobile resume when resumeId is null. */
    public void applyJob(String jobId, String resumeId, Callback<Result> cb) {
        prepareRequest("POST", "/me/applied_jobs");
        client.api.applyJob(jobId, resumeId, "", cb);
    }

    public void getDefaultResume(Callback<Result> cb) {
        prepareRequest("GET", "/me/resumes/default_resume");
        client.api.getDefaultResume(cb);
    }

    public void getRelationship(String jobId, Callback<Result> cb) {
        prepareRequest("GET", "/jobs/" + jobId + "/relationship");
        client.api.getRelationship(jobId, cb);
    }

    public void deleteFavoriteJob(String jobId, Callback<Result> cb) {
        prepareRequest("DELETE", "/me/faved_jobs/" + jobId);
        client.api.delCollecteJobs(jobId, cb);
    }

    public void validPhone(String phone, Callback<Result> cb) {
        prepareRequest("POST", "/settings/valid_phone");
        client.api.validPhone(phone, cb);
    }

    public void getFeeds(Callback<Result> cb) {
        prepareRequest("GET", "/job_feeds");
        client.api.getFeeds(cb);
    }
}
