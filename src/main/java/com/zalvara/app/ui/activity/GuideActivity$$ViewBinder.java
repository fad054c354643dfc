/*
 * Binds GuideActivity's indicator row and pager fields by id and makes the skip view call
 * launchAfterGuide; unbind clears both fields.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_guide, "field 'mViewPager'");
    // The skip view is looked up only to attach its click listener and is not stored on the
    // target.
    view = finder.findRequiredView(source, R.id.view_skip, "method 'launchAfterGuide'");
    // Debounced, so a rapid second tap does not call launchAfterGuide again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.launchAfterGuide();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
