/*
 * Handles the feed-list response for PushSettingActivity. A failure switches its attach view to
 * the error state, and a success parses the JSON into JobFeeds and fills the list. A response
 * without a list is ignored, so the view stays as getData left it.
 */
package com.zalvara.app.ui.activity;

import com.google.gson.JsonElement;
import com.zalvara.app.bean.JobFeeds;

import unnamed.ApiCallback;
import unnamed.JsonUtils;

class FeedsCallback extends ApiCallback {
    final PushSettingActivity activity;

    FeedsCallback(PushSettingActivity pushSettingActivity) {
        this.activity = pushSettingActivity;
    }

    @Override
    public void onFailure(String msg) {
        activity.view_attach.showErrorView();
    }

    @Override
    public void onSuccess(JsonElement json) {
        JobFeeds feeds = JsonUtils.fromJson(json.toString(), JobFeeds.class);
        if (feeds.list != null) {
            activity.fillDate(feeds.list);
        }
    }
}
