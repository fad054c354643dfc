/*
 * Debounced click handler that the binder installs on the add-feed button; doClick opens the empty
 * feed editor through launchEditActivity.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LaunchEditClickListener extends DebouncingOnClickListener {
    final JobFeedManageActivityViewBinder viewBinder;
    final JobFeedManageActivity activity;

    LaunchEditClickListener(JobFeedManageActivityViewBinder binder,JobFeedManageActivity activity) {
        this.viewBinder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.launchEditActivity();
    }
}
