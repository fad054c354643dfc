/*
 * Wires JobDetailActivity's annotated fields and click handlers to the views of its inflated
 * layout. bind looks up each view by id in source, casts it to the field's type and stores it on
 * target. It also attaches debounced listeners that call applyJob, shareJob and launchCompanyPage.
 * unbind clears the stored references again.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

public class JobDetailActivity$$ViewBinder<T extends JobDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and puts the description string in the
    // message, so a layout missing any of these ids fails here rather than later through a null
    // field.
    view = finder.findRequiredView(source, R.id.job_title, "field 'job_title'");
    target.job_title = finder.castView(view, R.id.job_title, "field 'job_title'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'company_name'");
    target.company_name = finder.castView(view, R.id.company_name, "field 'company_name'");
    view = finder.findRequiredView(source, R.id.company_scale, "field 'company_scale'");
    target.company_scale = finder.castView(view, R.id.company_scale, "field 'company_scale'");
    view = finder.findRequiredView(source, R.id.job_description, "field 'job_description'");
    target.job_description = finder.castView(view, R.id.job_description, "field 'job_description'");
    view = finder.findRequiredView(source, R.id.company_city, "field 'company_city'");
    target.company_city = finder.castView(view, R.id.company_city, "field 'company_city'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'applyJob'");
    target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.applyJob();
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'shareJob'");
    // The field is typed as a plain View, so no cast is needed.
    target.more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareJob();
      }
    });
    view = finder.findRequiredView(source, R.id.view_attach, "field 'view_attach'");
    target.view_attach = finder.castView(view, R.id.view_attach, "field 'view_attach'");
    view = finder.findRequiredView(source, R.id.iv_avatar_small, "field 'iv_com'");
    target.iv_com = finder.castView(view, R.id.iv_avatar_small, "field 'iv_com'");
    // This view is looked up only to attach its click handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.ll_company, "method 'launchCompanyPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.launchCompanyPage();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.job_title = null;
    target.company_name = null;
    target.company_scale = null;
    target.job_description = null;
    target.company_city = null;
    target.btn_apply = null;
    target.more = null;
    target.view_attach = null;
    target.iv_com = null;
  }
}
