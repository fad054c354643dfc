/*
 * Receives one feed's detail, requested when a row in JobFeedManageActivity is tapped, and opens
 * JobFeedEditActivity with it. The JSON is parsed into JobFeedDetail and passed as the
 * "job_feed_detail" extra together with the feed id, so the editor gets both the content and the
 * feed it belongs to.
 */
package com.zalvara.app.ui.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.zalvara.app.bean.JobFeedDetail;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

class JobFeedDetailCallback extends ApiCallback {
    final JobFeedManageActivity activity;
    final String id;


    JobFeedDetailCallback(JobFeedManageActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /**
     * A failed tap shows the message.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(JsonElement json) {
        JobFeedDetail jobFeedInfo = JsonUtils.fromJson(json.toString(), JobFeedDetail.class);
        Intent intent = new Intent(activity.context, JobFeedEditActivity.class);
        // putExtra accepts this object, so JobFeedDetail is Parcelable or Serializable.
        intent.putExtra("job_feed_detail", jobFeedInfo);
        // The id was read from the list when the row was tapped.
        intent.putExtra("feed_id", id);
        ActivityNavigator.start(activity.context, intent);
    }
}
