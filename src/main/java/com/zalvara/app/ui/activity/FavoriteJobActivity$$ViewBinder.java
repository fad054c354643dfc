/*
 * Looks up FavoriteJobActivity's two required views, the status overlay and the refresh list, and
 * casts each into its field. findRequiredView throws with the quoted description if the layout
 * lacks either id. Unbind nulls both fields.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nashangban.main.R;
import com.zalvara.app.ui.view.AttachView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;

public class FavoriteJobActivity$$ViewBinder<T extends com.zalvara.app.ui.activity.FavoriteJobActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_attach, "field 'view_attach'");
    target.view_attach = finder.<AttachView>castView(view, R.id.view_attach, "field 'view_attach'");
    view = finder.findRequiredView(source, R.id.refresh_listview, "field 'refresh_listview'");
    target.refresh_listview = finder.<RefreshListView>castView(view, R.id.refresh_listview, "field 'refresh_listview'");
  }

  @Override
  public void unbind(T target) {
    // Both references are cleared so the binder keeps no views after unbind.
    target.view_attach = null;
    target.refresh_listview = null;
  }
}
