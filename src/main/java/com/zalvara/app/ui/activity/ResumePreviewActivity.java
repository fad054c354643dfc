/*
 * Shows a resume in a full-screen WebView and also downloads it as a file for an outside viewer.
 * onCreate sets the WebView up for JavaScript, zoom and fit-to-width display before init runs.
 * init reads the Resume from the "resume" extra, loads its preview URL with bearer and version
 * headers, then downloads the same resource into a cache folder. ResumeDownloadCallback opens the
 * finished file.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvara.app.bean.Resume;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.HttpClientManager;
import unnamed.ResponseCallback;
import unnamed.StorageUtils;
import unnamed.UserSession;

public class ResumePreviewActivity extends BaseActivity {

    private WebView webView;

    private void init() {
        // The "resume" extra must be present; if it is missing, resume is null and resume.id
        // throws.
        Resume resume = getIntent().getParcelableExtra("resume");

        String previewUrl = AppConfig.apiEndpoint() + "/users/me/resumes/" + resume.id + "?preview";
        Map<String, String> header = new HashMap<>();
        String myToken = UserSession.getAccessToken(this.context);
        AppConfig.log(previewUrl);
        // Without a token the preview is skipped, but the download below still runs, with
        // setAuthorization given null.
        if (myToken != null) {
            header.put("Authorization", "bearer " + myToken);
            header.put("Accept-Version", "v3");
            webView.loadUrl(previewUrl, header);
        }
        HttpClientManager httpClientManager = HttpClientManager.getInstance();

        String id = resume.id;

        ResponseCallback<File> responseCallback = new ResumeDownloadCallback(this);
        String toPath;
        File f = new File(StorageUtils.getCacheDir(this.context) + File.separator + "resumes");
        if (!f.exists())
            f.mkdirs();
        // Each resume id maps to one file in the cache "resumes" folder, so a repeat download
        // writes to the same path.
        toPath = f.getAbsolutePath() + "/" + resume.id;

        httpClientManager.setAuthorization(myToken);
        AppConfig.log(AppConfig.apiEndpoint() + "/users/me/resumes/" + id);
        httpClientManager.httpClient.download(AppConfig.apiEndpoint() + "/users/me/resumes/" + id, toPath, responseCallback);
        Analytics.track("download_resume");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        setContentView(webView);

        init();
    }

}
