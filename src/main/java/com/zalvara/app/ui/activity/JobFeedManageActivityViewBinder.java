/*
 * Binds JobFeedManageActivity's views by id. The RecyclerView and the attach view go into its
 * fields, and the add and reload buttons get debouncing listeners that call launchEditActivity and
 * reload. findRequiredView fails if an id is missing from the layout, so bind must run after
 * setContentView. unbind clears only the two fields.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nashangban.main.R;

public class JobFeedManageActivityViewBinder<T extends JobFeedManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.view_attach, "field 'view_attach'");
        target.view_attach = finder.castView(view, R.id.view_attach, "field 'view_attach'");
        view = finder.findRequiredView(source, R.id.addJobFeed, "method 'launchEditActivity'");
        view.setOnClickListener(new LaunchEditClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_reload, "method 'reload'");
        view.setOnClickListener(new ReloadClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.view_attach = null;
    }
}
