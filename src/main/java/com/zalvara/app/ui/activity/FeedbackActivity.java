/*
 * Sends an optional email and a required feedback text to /me/feedback. The button handler trims
 * the email but not the content and passes both to the private overload. That overload stops with
 * a toast on empty content; otherwise it posts, and on success toasts and closes the screen, while
 * a failure only toasts the message.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.net.NetService2;

import unnamed.ApiCallback;
import unnamed.ToastUtils;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_feed_email)
    EditText et_feed_email;
    @Bind(R.id.et_feed_content)
    EditText et_feed_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    /**
     * Only the content is checked; an empty email is sent as it is.
     */
    private void sendFeedback(String email, String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容反馈...");
            return;
        }
        NetService2 service = NetService2.getInstance();
        service.prepareRequest("POST", "/me/feedback");
        // The same email value fills both of the first two arguments.
        service.client.api.sendFeedback(email,email,content,new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(JsonElement data) {
                ToastUtils.show("反馈成功");
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void sendFeedback() {
        sendFeedback(et_feed_email.getText().toString().trim(), et_feed_content.getText().toString());
    }
}
