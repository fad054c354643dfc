/*
 * Feedback form: the send button checks that the content is not empty, then posts it with the
 * trimmed email to /me/feedback and closes the screen on success, with a toast in either case.
 */
package com.zalvara.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.BaseActivity;

import unnamed.ApiCallback;
import unnamed.ToastUtils;

public class FeedbackActivity extends BaseActivity {
    private TextView leftTitleView;
    private TextView mainTitleView;
    EditText contentInput;
    EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        leftTitleView = (TextView) findViewById(R.id.tv_left);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        contentInput = (EditText) findViewById(R.id.et_feed_content);
        emailInput = (EditText) findViewById(R.id.et_feed_email);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                // Unlike the email, the content is not trimmed, so text made only of spaces counts
                // as non-empty; the email may be empty.
                String content = contentInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // Empty content shows a prompt and sends nothing.
                    ToastUtils.show("内容反馈...");
                } else {
                    NetService2 service = NetService2.getInstance();
                    ApiCallback callback = new ApiCallback() {

                        @Override
                        public void onSuccess(JsonElement json) {
                            ToastUtils.show("反馈成功");
                            onBackPressed();

                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtils.show(error);
                        }
                    };
                    // Given the method and path of the sendFeedback request made next.
                    service.prepareRequest("POST", "/me/feedback");
                    // The email string fills both of the first two arguments.
                    service.client.api.sendFeedback(email, email, content, callback);
                }

            }
        });
    }


}
