/*
 * Connects a JobAppliedFragment's views to its fields and click handlers, using ButterKnife's
 * Finder to look each id up under the source view. bind must run after the fragment's layout is
 * inflated, because every lookup is required. unbind later clears the eleven view fields so the
 * fragment no longer points at views from a discarded layout.
 */
package com.zalvara.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;
import com.zalvara.app.ui.view.AttachView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;

public class JobAppliedFragment$$ViewBinder<T extends JobAppliedFragment> implements ViewBinder<T> {

  /**
   * Each id is resolved with findRequiredView, which fails instead of returning null when the
   * layout lacks the id. The description string names the field or method that needed it, for the
   * error text. Typed fields go through castView, while the plain View fields take the lookup
   * result directly.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_listview, "field 'refresh_listview'");
    target.refresh_listview = finder.castView(view, R.id.refresh_listview, "field 'refresh_listview'");
    view = finder.findRequiredView(source, R.id.layout_jobfeed_menu, "field 'layout_jobfeed_menu'");
    target.layout_jobfeed_menu = finder.castView(view, R.id.layout_jobfeed_menu, "field 'layout_jobfeed_menu'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tv_main_title'");
    target.tv_main_title = finder.castView(view, R.id.tv_main_title, "field 'tv_main_title'");
    view = finder.findRequiredView(source, R.id.layout_black, "field 'layout_black'");
    target.layout_black = view;
    view = finder.findRequiredView(source, R.id.view_attach, "field 'view_attach'");
    target.view_attach = finder.castView(view, R.id.view_attach, "field 'view_attach'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
    view = finder.findRequiredView(source, R.id.view01, "field 'view01'");
    target.view01 = view;
    view = finder.findRequiredView(source, R.id.view02, "field 'view02'");
    target.view02 = view;
    view = finder.findRequiredView(source, R.id.view03, "field 'view03'");
    target.view03 = view;
    view = finder.findRequiredView(source, R.id.view04, "field 'view04'");
    target.view04 = view;
    // The center view toggles the filter menu. DebouncingOnClickListener ignores clicks that
    // arrive in quick succession, so one burst of taps does not fire toggleMenu repeatedly.
    view = finder.findRequiredView(source, R.id.center, "method 'toggleMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleMenu(p0);
      }
    });
    // All four filter entries share target.onClick, which tells them apart by view id. A new entry
    // therefore needs both a lookup here and a matching case there.
    view = finder.findRequiredView(source, R.id.hasAppied, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hasDownload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hasTimeout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hasReject, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and keep a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.refresh_listview = null;
    target.layout_jobfeed_menu = null;
    target.layout_title = null;
    target.tv_main_title = null;
    target.layout_black = null;
    target.view_attach = null;
    target.arrow = null;
    target.view01 = null;
    target.view02 = null;
    target.view03 = null;
    target.view04 = null;
  }
}
