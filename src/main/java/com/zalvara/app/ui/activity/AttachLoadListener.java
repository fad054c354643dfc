/*
 * Forwards the attach view's reload callback to PushSettingActivity, whose getData shows the
 * loading view and requests the feed list again.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import com.zalvara.app.ui.view.AttachView;

class AttachLoadListener implements AttachView.AttchListener {
    final PushSettingActivity activity;

    AttachLoadListener(PushSettingActivity pushSettingActivity) {
        this.activity=pushSettingActivity;
    }

    @Override
    public void onReadLoad(View view) {
        activity.getData();
    }
}
