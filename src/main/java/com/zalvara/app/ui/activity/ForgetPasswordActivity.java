/*
 * Lets a user reset a forgotten password by phone verification code. Tapping the code label checks
 * the number locally, asks the server whether it is valid, then requests a code and runs a
 * sixty-second countdown on the label through the handler. Tapping the confirm button checks the
 * form fields in order and posts the phone, code and new password; on success the screen closes.
 * The handler and msgWhat are shared by showTimer, the countdown ticks and onDestroy.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.event.RequestVcodeTask;
import com.zalvara.app.net.NetService2;

import unnamed.ApiCallback;
import unnamed.LoadingDialogUtils;
import unnamed.PhoneUtils;
import unnamed.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_vcode)
    EditText et_vcode;
    @Bind(R.id.getVcode)
    TextView getVcode;
    @Bind(R.id.et_new_pwd)
    EditText et_new_pwd;
    @Bind(R.id.et_new_pwd2)
    EditText et_new_pwd2;
    @Bind(R.id.btn_ok)
    Button btn_ok;
    /**
     * Message id used for every countdown tick, so showTimer and onDestroy can cancel all pending
     * ticks by this one value.
     */
    int msgWhat = 0;
    // Counts the resend timer down once per second, then re-enables the button
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj holds the remaining seconds as a boxed Integer. Each tick reposts itself with
            // one less after 1000 ms, so a start at 60 shows "60 s" down to "1 s", and the tick
            // carrying 0 restores the label and clickability about a minute later.
            int timer = (int) msg.obj;

            if (timer > 0) {
                getVcode.setClickable(false);
                getVcode.setText(timer + " s");

                Message message = Message.obtain();
                message.what = msgWhat;
                message.obj = timer - 1;
                sendMessageDelayed(message, 1000);
            } else {
                getVcode.setClickable(true);
                getVcode.setText("获取验证码");
            }
        }
    };

    final void showTimer() {
        // Cancelling queued ticks first keeps a restart from running two countdown chains that
        // would each lower the label every second.
        handler.removeMessages(msgWhat);
        Message.obtain(handler, msgWhat, 60).sendToTarget();
    }

    final void toastErroNumber() {
        ToastUtils.show("请输入正确手机号");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        hideNavigation();
        ButterKnife.bind(this);

    }

    @OnClick(R.id.btn_ok)
    public void changePassword() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        String vcode = et_vcode.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        String newPwd = et_new_pwd.getText().toString().trim();
        String newPwd2 = et_new_pwd2.getText().toString().trim();

        if (TextUtils.isEmpty(newPwd) && TextUtils.isEmpty(newPwd2)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        if (newPwd.length() < 6) {
            ToastUtils.show("密码不能少于6位");
            return;
        }
        if (!newPwd.equals(newPwd2)) {
            ToastUtils.show("两次密码不一致");
            return;
        }

        NetService2 service = NetService2.getInstance();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(JsonElement t) {
                ToastUtils.show("重置密码成功!");
                // Leaves this screen once the server confirms the reset.
                onBackPressed();
            }
        };

        // Emptiness is checked on the raw input, but the request carries the PhoneUtils.format
        // form of the number.
        phone = PhoneUtils.format(phone);
        service.prepareRequest("POST", "/forget_password");
        service.client.api.forgetPassword(phone, vcode, newPwd, callback);
        callback.setEvent(new FlurryEvent("reset_password"));
    }

    @OnClick(R.id.getVcode)
    public void getVcode() {
        if (getVcode.isEnabled()) {
            final String phone = et_phone.getText().toString().trim();
            if (!PhoneUtils.isValid(phone)) {
                toastErroNumber();
                return;
            }

            // The loading dialog is dismissed in both callbacks, so it stays up until the server
            // answers either way.
            LoadingDialogUtils.show(context);
            NetService2.getInstance().validPhone(phone, new ApiCallback() {
                @Override
                public void onFailure(String error) {
                    LoadingDialogUtils.dismiss();
                    ToastUtils.show(error);
                }

                @Override
                public void onSuccess(JsonElement json) {
                    LoadingDialogUtils.dismiss();
                    JsonObject obj = json.getAsJsonObject();
                    // A number that passed the local format check can still be refused here by the
                    // server's is_valid flag, and then no code is requested.
                    boolean valid = obj.get("is_valid").getAsBoolean();
                    if (!valid) {
                        toastErroNumber();
                        return;
                    }
                    RequestVcodeTask task = new RequestVcodeTask(phone, new RequestVcodeTask.OnSendVcodeListener() {
                        @Override
                        public void onSendVcode() {
                            // The countdown starts only when the code request reports that it was
                            // sent, not when the label is tapped.
                            showTimer();
                        }
                    });
                    task.execute();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks would keep the closed screen alive and update its views.
        handler.removeMessages(msgWhat);
    }
}
