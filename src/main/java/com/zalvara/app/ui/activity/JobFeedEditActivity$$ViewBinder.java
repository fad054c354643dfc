package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

/**
 * Binds JobFeedEditActivity's views and its three click handlers (the same form as the other
 * binders in the tree).
 */
public class JobFeedEditActivity$$ViewBinder<T extends JobFeedEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tv_main_title'");
    target.tv_main_title = finder.castView(view, R.id.tv_main_title, "field 'tv_main_title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.addZhiwei, "field 'addZhiwei' and method 'addKeyword'");
    target.addZhiwei = finder.castView(view, R.id.addZhiwei, "field 'addZhiwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addKeyword();
      }
    });
    view = finder.findRequiredView(source, R.id.addPosition, "field 'addPosition' and method 'addCity'");
    target.addPosition = finder.castView(view, R.id.addPosition, "field 'addPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCity();
      }
    });
    view = finder.findRequiredView(source, R.id.job1, "field 'job1'");
    target.job1 = finder.castView(view, R.id.job1, "field 'job1'");
    view = finder.findRequiredView(source, R.id.l1, "field 'l1'");
    target.l1 = finder.castView(view, R.id.l1, "field 'l1'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.grow, "field 'grow'");
    target.grow = finder.castView(view, R.id.grow, "field 'grow'");
    view = finder.findRequiredView(source, R.id.stable, "field 'stable'");
    target.stable = finder.castView(view, R.id.stable, "field 'stable'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    view = finder.findRequiredView(source, R.id.salary01, "field 'salary01'");
    target.salary01 = finder.castView(view, R.id.salary01, "field 'salary01'");
    view = finder.findRequiredView(source, R.id.salary02, "field 'salary02'");
    target.salary02 = finder.castView(view, R.id.salary02, "field 'salary02'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'clickOk'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = finder.findRequiredView(source, R.id.zhiweiLayout, "field 'zhiweiLayout'");
    target.zhiweiLayout = finder.castView(view, R.id.zhiweiLayout, "field 'zhiweiLayout'");
    view = finder.findRequiredView(source, R.id.regionLayout, "field 'regionLayout'");
    target.regionLayout = finder.castView(view, R.id.regionLayout, "field 'regionLayout'");
    view = finder.findRequiredView(source, R.id.layout_finish, "field 'layout_finish'");
    target.layout_finish = finder.castView(view, R.id.layout_finish, "field 'layout_finish'");
    view = finder.findRequiredView(source, R.id.layout_grow, "field 'layout_grow'");
    target.layout_grow = finder.castView(view, R.id.layout_grow, "field 'layout_grow'");
    view = finder.findRequiredView(source, R.id.layout_stable, "field 'layout_stable'");
    target.layout_stable = finder.castView(view, R.id.layout_stable, "field 'layout_stable'");
    view = finder.findRequiredView(source, R.id.layout_start, "field 'layout_start'");
    target.layout_start = finder.castView(view, R.id.layout_start, "field 'layout_start'");
  }

  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_main_title = null;
    target.name = null;
    target.addZhiwei = null;
    target.addPosition = null;
    target.job1 = null;
    target.l1 = null;
    target.start = null;
    target.grow = null;
    target.stable = null;
    target.finish = null;
    target.salary01 = null;
    target.salary02 = null;
    target.btn_ok = null;
    target.zhiweiLayout = null;
    target.regionLayout = null;
    target.layout_finish = null;
    target.layout_grow = null;
    target.layout_stable = null;
    target.layout_start = null;
  }
}
