/*
 * Connects ForgetPasswordActivity's view fields and click handlers to its inflated layout through
 * ButterKnife. bind looks up each required view by id, casts it into the matching field and wires
 * two click listeners. unbind clears the fields again.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_vcode, "field 'et_vcode'");
    target.et_vcode = finder.castView(view, R.id.et_vcode, "field 'et_vcode'");
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // used for both.
    view = finder.findRequiredView(source, R.id.getVcode, "field 'getVcode' and method 'getVcode'");
    target.getVcode = finder.castView(view, R.id.getVcode, "field 'getVcode'");
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap calls getVcode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVcode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.et_new_pwd = finder.castView(view, R.id.et_new_pwd, "field 'et_new_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd2, "field 'et_new_pwd2'");
    target.et_new_pwd2 = finder.castView(view, R.id.et_new_pwd2, "field 'et_new_pwd2'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'changePassword'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  /**
   * Drops the target's references to the views, so the activity no longer holds them once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_vcode = null;
    target.getVcode = null;
    target.et_new_pwd = null;
    target.et_new_pwd2 = null;
    target.btn_ok = null;
  }
}
