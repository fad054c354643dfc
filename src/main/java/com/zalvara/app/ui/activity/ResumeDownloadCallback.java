package com.zalvara.app.ui.activity;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import unnamed.AppConfig;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;

/**
 * Opens the downloaded file with whichever app handles it. A failure is logged and shown as a
 * toast.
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
        // The viewer receives a file Uri that points into the app's cache folder.
        intent.setData(Uri.fromFile(response));
        activity.startActivity(intent);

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
