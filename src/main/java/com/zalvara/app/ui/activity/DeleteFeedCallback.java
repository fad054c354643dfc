package com.zalvara.app.ui.activity;

import com.google.gson.JsonElement;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshFeedsEvent;

import unnamed.ApiCallback;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

/**
 * Runs once the server has deleted a feed.
 */
class DeleteFeedCallback extends ApiCallback {
    final DeleteConfirmListener confirm;

    DeleteFeedCallback(DeleteConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(JsonElement json) {
        try {
            BusProvider.getInstance().post(new RefreshFeedsEvent());
            // Removes the deleted feed's row, found by its id: rows may have moved since the
            // dialog opened.
            confirm.itemListener.activity.adapter.removeFeed(confirm.id);
            // the deleted feed was the selected one: fall back to all jobs
            if ((PreferenceUtils.get(confirm.itemListener.activity.context, "select_feedid", "")).equals(confirm.id)) {
                PreferenceUtils.put(confirm.itemListener.activity.context, "select_feedid", "");
                PreferenceUtils.put(confirm.itemListener.activity.context, "select_feed", "全部职位");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
