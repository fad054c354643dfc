/*
 * Binds PushSettingActivity's RecyclerView and attach view fields by id, and fails if either id is
 * missing from the layout, so it must run after setContentView. Unlike the feed manager's binder,
 * it installs no click handlers. unbind sets both fields to null.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nashangban.main.R;

public class PushSettingActivityViewBinder<T extends PushSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.view_attach, "field 'view_attach'");
        target.view_attach = finder.castView(view, R.id.view_attach, "field 'view_attach'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.view_attach = null;
    }
}
