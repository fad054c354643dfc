package com.zalvara.app.ui.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.zalvara.app.bean.JobFeedDetail;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.JsonUtils;

/**
 * Opens the editor with the fetched detail and the feed id.
 */
class JobFeedDetailCallback extends ApiCallback {
    final JobFeedManageActivity activity;
    final int position;


    JobFeedDetailCallback(JobFeedManageActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    /**
     * Failure is ignored, so a failed tap shows nothing.
     */
    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onSuccess(JsonElement json) {
        JobFeedDetail jobFeedInfo = JsonUtils.fromJson(json.toString(), JobFeedDetail.class);
        Intent intent = new Intent(activity.context, JobFeedEditActivity.class);
        intent.putExtra("job_feed_detail", jobFeedInfo);
        // The id is read from the list when the response arrives, using the tapped position.
        intent.putExtra("feed_id", activity.list.get(position).id);
        ActivityNavigator.start(activity.context, intent);
    }
}
