/*
 * Password reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password typed twice. Both buttons share one ClickHandler built from
 * this activity, and the static submit and requestVcode take the activity and read its inputs
 * directly. Once a code is sent, handler runs a 60-second countdown on the code button, one
 * message per second, keyed by the countdown field as the message code.
 */
package com.zalvara.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.event.RequestVcodeTask;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.BaseActivity;

import unnamed.ClickHandler;
import unnamed.ApiCallback;
import unnamed.LoadingDialogUtils;
import unnamed.PhoneUtils;
import unnamed.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity {
    private EditText phoneInput;
    private EditText vcodeInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button okButton;
    private TextView titleView;
    private TextView backView;
    TextView vcodeButton;
    /**
     * Serves only as the Message what code for countdown ticks, so removeMessages(countdown)
     * cancels any pending tick; its value stays 0.
     */
    int countdown = 0;

    /**
     * Each message carries the seconds left in obj. Above zero, the button is unclickable and
     * shows the count, and the handler posts count - 1 one second later; at 0 it becomes clickable
     * again with the request-code label. Starting from 60, that is 60 ticks, about a minute.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int count = (Integer) msg.obj;
            if (count > 0) {
                vcodeButton.setClickable(false);
                vcodeButton.setText(count + " s");
                Message newMsg = Message.obtain();
                newMsg.what = countdown;
                newMsg.obj = count - 1;
                sendMessageDelayed(newMsg, 1000);
            } else {
                vcodeButton.setClickable(true);
                vcodeButton.setText("获取验证码");
            }
        }

    };
    private ClickHandler clickHandler;

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, empty code,
     * both passwords empty, passwords different.
     */
    public static void submit(final ForgetPasswordActivity activity) {
        final String phone = activity.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        String code = activity.vcodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        final String password1 = activity.newPasswordInput.getText().toString().trim();
        final String password2 = activity.confirmPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password1) && TextUtils.isEmpty(password2)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        // If only one password is empty, this mismatch check catches it: "" against "abc" fails
        // here.
        if (!password1.equals(password2)) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        // Only this request sends the formatted phone. validatePhone and RequestVcodeTask get the
        // plain number.
        String formattedPhone = PhoneUtils.format(phone);
        NetService2 service = NetService2.getInstance();
        ApiCallback callback = new ApiCallback() {

            @Override
            public void onSuccess(JsonElement json) {
                ToastUtils.show("重置密码成功!");
                activity.onBackPressed();
            }

            @Override
            public void onFailure(String error) {
                // The server's error text is not shown; every failure gives the same fixed
                // message.
                ToastUtils.show("重置密码失败,请重试!");
            }
        };
        service.prepareRequest("POST", "/forget_password");
        service.client.api.forgetPassword(formattedPhone, code, password1, callback);
        callback.setEvent(new FlurryEvent("reset_password"));
    }

    public static void requestVcode(final ForgetPasswordActivity activity) {
        // Returns early while the code button is disabled, before any input is read.
        if (!activity.vcodeButton.isEnabled()) {
            return;
        }
        final String phone = activity.phoneInput.getText().toString().trim();
        // A local format check runs first; only a locally valid number reaches the server check.
        if (!PhoneUtils.isValid(phone)) {
            ToastUtils.show("请输入正确手机号");
            return;
        }

        LoadingDialogUtils.show(activity.context);
        // The code is requested only when the server's is_valid flag is true; otherwise the same
        // invalid-number toast as the local check appears.
        NetService2.getInstance().validPhone(phone, new ApiCallback() {

            @Override
            public void onSuccess(JsonElement json) {
                LoadingDialogUtils.dismiss();
                boolean valid = json.getAsJsonObject().get("is_valid").getAsBoolean();
                if (valid) {
                    new RequestVcodeTask(phone, new RequestVcodeTask.OnSendVcodeListener() {

                        @Override
                        public void onSendVcode() {
                            // A pending tick is cancelled before the new count starts at 60, so a
                            // repeat request restarts the countdown instead of running a second
                            // one alongside.
                            activity.handler.removeMessages(activity.countdown);
                            Message msg = Message.obtain(activity.handler, activity.countdown, 60);
                            msg.sendToTarget();
                        }
                    }).execute();
                } else {
                    ToastUtils.show("请输入正确手机号");
                }
            }

            @Override
            public void onFailure(String error) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        titleView = (TextView) findViewById(R.id.tv_main_title);
        backView = (TextView) findViewById(R.id.tv_left);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        vcodeInput = (EditText) findViewById(R.id.et_vcode);
        vcodeButton = (TextView) findViewById(R.id.getVcode);
        newPasswordInput = (EditText) findViewById(R.id.et_new_pwd);
        confirmPasswordInput = (EditText) findViewById(R.id.et_new_pwd2);
        okButton = (Button) findViewById(R.id.btn_ok);
        // One ClickHandler instance serves both the OK button and the code button.
        clickHandler = new ClickHandler(this);
        okButton.setOnClickListener(clickHandler);
        vcodeButton.setOnClickListener(clickHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks would keep the closed screen alive and update its views.
        handler.removeMessages(countdown);
    }
}
