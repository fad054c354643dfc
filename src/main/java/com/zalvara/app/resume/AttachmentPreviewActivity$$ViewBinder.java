/*
 * Binds the preview screen's four views by id into the activity's fields and wires the delete
 * button's click to deleteOrReload. bind runs once the layout is set, and unbind clears the same
 * fields. The description strings go into ButterKnife's error message when a required view is
 * missing from the layout.
 */
package com.zalvara.app.resume;

import android.view.View;

import butterknife.ButterKnife;

import com.nashangban.main.R;

import butterknife.internal.DebouncingOnClickListener;

public class AttachmentPreviewActivity$$ViewBinder<T extends AttachmentPreviewActivity> implements ButterKnife.ViewBinder<T> {

 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  View view;
  view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
  target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  view = finder.findRequiredView(source, R.id.ib_delete, "field 'ib_delete' and method 'deleteOrReload'");
  target.ib_delete = finder.castView(view, R.id.ib_delete, "field 'ib_delete'");
  // ButterKnife's debouncing listener drops a click that follows another too quickly, so one tap
  // starts only one reload or one confirm dialog.
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.deleteOrReload();
   }
  });
  
  view = finder.findRequiredView(source, R.id.view_attach, "field 'view_attach'");
  target.view_attach = finder.castView(view, R.id.view_attach, "field 'view_attach'");
  view = finder.findRequiredView(source, R.id.pdfview, "field 'pdfview'");
  target.pdfview = finder.castView(view, R.id.pdfview, "field 'pdfview'");
 }

 /**
  * Nulls every field that bind set, so the activity holds no views after it is destroyed.
  */
 public void unbind(T target) {
  target.webView = null;
  target.ib_delete = null;
  target.view_attach = null;
  target.pdfview = null;
 }
}
