/*
 * Binds the resume fragment's views to its fields and click handlers. bind looks up each required
 * view in the source by id and casts it into the matching field on the target. It attaches
 * debouncing click listeners that call launchDefaultResumeActivity and launchMobileResume. unbind
 * clears the four view fields.
 */
package com.zalvara.app.resume;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

public class ResumeFragment$$ViewBinder<T extends ResumeFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_attachment, "field 'mLayoutAttachment'");
    target.mLayoutAttachment = finder.castView(view, R.id.layout_attachment, "field 'mLayoutAttachment'");
    // This one view serves as both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.ll_default_resume, "field 'll_default_resume' and method 'launchDefaultResumeActivity'");
    target.ll_default_resume = finder.castView(view, R.id.ll_default_resume, "field 'll_default_resume'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.launchDefaultResumeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_default_resume, "field 'tv_default_resume'");
    target.tv_default_resume = finder.castView(view, R.id.tv_default_resume, "field 'tv_default_resume'");
    view = finder.findRequiredView(source, R.id.tv_deliver_email, "field 'tv_deliver_email'");
    target.tv_deliver_email = finder.castView(view, R.id.tv_deliver_email, "field 'tv_deliver_email'");
    // mobileResume has no field on the target; only a click listener is attached to it.
    view = finder.findRequiredView(source, R.id.mobileResume, "method 'launchMobileResume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.launchMobileResume();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views, which still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mLayoutAttachment = null;
    target.ll_default_resume = null;
    target.tv_default_resume = null;
    target.tv_deliver_email = null;
  }
}
