/*
 * Handles the feed-list response for JobFeedManageActivity. A failure shows the error view, and a
 * success parses JobFeeds and passes its list to fillDate. A response without a list leaves the
 * loading view unchanged.
 */
package com.zalvara.app.ui.activity;

import com.google.gson.JsonElement;
import com.zalvara.app.bean.JobFeeds;

import unnamed.ApiCallback;
import unnamed.JsonUtils;

class LoadFeedsCallback extends ApiCallback {
    final JobFeedManageActivity activity;

    LoadFeedsCallback(JobFeedManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        activity.view_attach.showErrorView();
    }

    @Override
    public void onSuccess(JsonElement json) {
        JobFeeds feeds = JsonUtils.fromJson(json.toString(), JobFeeds.class);
        if (feeds.list != null)
            activity.fillDate(feeds.list);
    }
}
