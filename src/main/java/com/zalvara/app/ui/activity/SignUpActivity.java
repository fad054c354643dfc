package com.zalvara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FinishActivityEvent;
import com.zalvara.app.event.LoginEvent;
import com.zalvara.app.event.RequestVcodeTask;
import com.zalvara.app.net.NetService2;

import unnamed.ApiCallback;
import unnamed.LoadingDialogUtils;
import unnamed.PhoneUtils;
import unnamed.ToastUtils;

/**
 * Sign-up by phone, SMS code and password. Once the account exists the login screen logs in with
 * it, as if the user had typed it there.
 */
public class SignUpActivity extends BaseActivity {
    EditText et_phone;
    EditText et_vcode;
    EditText et_pwd;
    TextView getVcode;
    int msgWhat = 0;
    // Counts the resend timer down once per second, then re-enables the button
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        hideNavigation();
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_vcode = (EditText) findViewById(R.id.et_vcode);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        getVcode = (TextView) findViewById(R.id.getVcode);
        getVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVcode();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    public void onEvent(FinishActivityEvent event) {
        if (event.equalto(SignUpActivity.class)) {
            finish();
        }
    }

    final void getVcode() {
        final String phone = et_phone.getText().toString().trim();
        if (!PhoneUtils.isValid(phone)) {
            ToastUtils.show("请输入正确手机号");
            return;
        }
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
                if (!obj.get("is_valid").getAsBoolean()) {
                    ToastUtils.show("请输入正确手机号");
                    return;
                }
                new RequestVcodeTask(phone, new RequestVcodeTask.OnSendVcodeListener() {
                    @Override
                    public void onSendVcode() {
                        handler.removeMessages(msgWhat);
                        Message.obtain(handler, msgWhat, 60).sendToTarget();
                    }
                }).execute();
            }
        });
    }

    final void signup() {
        final String phone = PhoneUtils.format(et_phone.getText().toString().trim());
        String vcode = et_vcode.getText().toString().trim();
        final String password = et_pwd.getText().toString().trim();
        if (!PhoneUtils.isValid(phone)) {
            ToastUtils.show("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.show("密码不能少于6位");
            return;
        }
        LoadingDialogUtils.show(context, "注册中...");
        NetService2 service = NetService2.getInstance();
        service.prepareRequest("POST", "/signup");
        service.client.api.signup(phone, vcode, password, NetService2.CLIENT_KEY, NetService2.CLIENT_SECRET, new ApiCallback() {
            @Override
            public void onFailure(String error) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(JsonElement json) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show("注册成功");
                // The login screen logs in and closes this one; opened without it, the user logs
                // in there with the new phone.
                if (BusProvider.getInstance().hasSubscriberForEvent(LoginEvent.class)) {
                    BusProvider.getInstance().post(new LoginEvent(phone, password));
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("extraPhone", phone);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
