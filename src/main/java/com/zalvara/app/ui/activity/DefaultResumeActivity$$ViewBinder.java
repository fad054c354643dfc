/*
 * Puts DefaultResumeActivity's list view into rlv_resume and reads its two colours into blue and
 * black. Unbind clears only the view field.
 */
package com.zalvara.app.ui.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nashangban.main.R;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;

public class DefaultResumeActivity$$ViewBinder<T extends com.zalvara.app.ui.activity.DefaultResumeActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_resume, "field 'rlv_resume'");
    target.rlv_resume = finder.castView(view, R.id.rlv_resume, "field 'rlv_resume'");
    // The colours come from the source's context resources, so they are loaded once at bind time
    // and not re-read later.
    Resources res = finder.getContext(source).getResources();
    target.blue = res.getColor(R.color.app2_blue1);
    target.black = res.getColor(R.color.app2_black1);
  }

  @Override
  public void unbind(T target) {
    target.rlv_resume = null;
  }
}
