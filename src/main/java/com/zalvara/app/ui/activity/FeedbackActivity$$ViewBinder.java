/*
 * Binds FeedbackActivity's two required edit texts into their fields and hooks the send button to
 * target.sendFeedback(). DebouncingOnClickListener ignores rapid repeat clicks, which limits
 * double sends. Unbind clears the two field references but leaves the button listener attached.
 */
package com.zalvara.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

public class FeedbackActivity$$ViewBinder<T extends com.zalvara.app.ui.activity.FeedbackActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feed_content, "field 'et_feed_content'");
    target.et_feed_content = finder.<EditText>castView(view, R.id.et_feed_content, "field 'et_feed_content'");
    view = finder.findRequiredView(source, R.id.et_feed_email, "field 'et_feed_email'");
    target.et_feed_email = finder.<EditText>castView(view, R.id.et_feed_email, "field 'et_feed_email'");
    view = finder.findRequiredView(source, R.id.btn_send, "method 'sendFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.sendFeedback();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_feed_content = null;
    target.et_feed_email = null;
  }
}
