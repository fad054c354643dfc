package com.zalvara.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import unnamed.AppConfig;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;

/**
 * Opens the downloaded PDF with whichever app handles it. A failure, or no such app, is logged and
 * shown as a toast.
 */
class ResumeDownloadCallback extends ResponseCallback<File> {
    final ResumePreviewActivity activity;

    ResumeDownloadCallback(ResumePreviewActivity resumePreviewActivity) {
        this.activity = resumePreviewActivity;
    }

    @Override
    public void onSuccess(File response) {
        super.onSuccess(response);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The viewer receives a file Uri that points into the app's cache folder. The file is
        // named by the resume id alone, so the type is given.
        intent.setDataAndType(Uri.fromFile(response), "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppConfig.log(e.toString());
            ToastUtils.show(activity.context, "没有可以打开简历的应用");
        }

    }

    @Override
    public void onFailure(Throwable error, int errorNo, String strMsg) {
        super.onFailure(error, errorNo, strMsg);
        AppConfig.log(error + "," + errorNo + "," + strMsg);
        ToastUtils.show(activity.context, "下载失败");
    }

    /**
     * onLoading and onStart only pass through to the base class.
     */
    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
