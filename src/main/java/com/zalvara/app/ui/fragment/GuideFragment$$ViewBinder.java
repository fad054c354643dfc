/*
 * Wires GuideFragment's five view fields to the views with matching ids in the inflated layout and
 * clears them again on unbind. bind looks each id up as required, so a missing view fails with the
 * quoted field name in its message, then casts it to the field's type. unbind nulls the same five
 * fields.
 */
package com.zalvara.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nashangban.main.R;

public class GuideFragment$$ViewBinder<T extends com.zalvara.app.ui.fragment.GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'iv_picture'");
    target.iv_picture = finder.castView(view, R.id.picture, "field 'iv_picture'");
    view = finder.findRequiredView(source, R.id.line, "field 'view_line'");
    // view_line is declared as a plain View, so it is assigned without a cast.
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btn_start'");
    target.btn_start = finder.castView(view, R.id.btn_start, "field 'btn_start'");
  }

  @Override public void unbind(T target) {
    target.iv_picture = null;
    target.view_line = null;
    target.tv_title = null;
    target.tv_description = null;
    target.btn_start = null;
  }
}
