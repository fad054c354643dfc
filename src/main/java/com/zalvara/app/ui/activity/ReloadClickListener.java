/*
 * Debounced handler on JobFeedManageActivity's reload button; doClick calls reload, which runs
 * getData again to show loading and fetch the feeds.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReloadClickListener extends DebouncingOnClickListener {
    final JobFeedManageActivityViewBinder viewBinder;
    final JobFeedManageActivity activity;

    ReloadClickListener(JobFeedManageActivityViewBinder binder,JobFeedManageActivity activity) {
        this.viewBinder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.reload();
    }
}
