/*
 * Collects a phone number and a verification code, asks for a code to be sent, and submits both
 * for verification. onCreate reads an optional phone from the launch intent and then binds the
 * views. The code button checks the number locally, then on the server, then runs
 * RequestVcodeTask, whose send callback starts the countdown through the shared handler. On
 * successful verification it posts finish events for the guide, login and sign-up screens and
 * opens MainActivity.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.AfterGuideActivity;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FinishActivityEvent;
import com.zalvara.app.event.RequestVcodeTask;
import com.zalvara.app.net.NetService2;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.LoadingDialogUtils;
import unnamed.PhoneUtils;
import unnamed.ToastUtils;

public class VerifyPhoneActivity extends BaseActivity {
    /**
     * Package-private so CountdownHandler can change this view's text and clickability on each
     * tick.
     */
    TextView getVcode;
    EditText et_phone;
    EditText et_vcode;
    private Button btn_ok;
    private TextView tv_main_title;
    /**
     * The what code shared by every countdown message; showTimer removes pending ones by this
     * value before starting a new run.
     */
    int msgWhat = 0;
    private String intentPhone;
    /**
     * Created with the activity on the thread that builds it, so ticks run on that thread's looper
     * and can touch views.
     */
    private Handler handler = new CountdownHandler(this);

    private void bindViews() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_vcode = (EditText) findViewById(R.id.et_vcode);
        getVcode = (TextView) findViewById(R.id.getVcode);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify(et_phone.getText().toString().trim(), et_vcode.getText().toString().trim());
            }
        });
        getVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVcode();
            }
        });
        // intentPhone is assigned in onCreate before bindViews is called, so this prefill depends
        // on that order.
        if (!TextUtils.isEmpty(intentPhone)) {
            et_phone.setText(PhoneUtils.format(intentPhone));
        }
    }

    final void getVcode() {
        if (!getVcode.isEnabled()) {
            return;
        }
        final String phone = et_phone.getText().toString().trim();
        // A cheap local format check first; the network is only used when it passes.
        if (!PhoneUtils.isValid(phone)) {
            toastErroNumber();
        } else {
            // The dialog is dismissed on both the failure and the success path below.
            LoadingDialogUtils.show(context);
            NetService2.getInstance().validPhone(phone, new ApiCallback() {
                @Override
                public void onFailure(String error) {
                    LoadingDialogUtils.dismiss();
                    ToastUtils.show(error);
                }

                @Override
                public void onSuccess(JsonElement jsonElement) {
                    LoadingDialogUtils.dismiss();
                    JsonObject json = jsonElement.getAsJsonObject();
                    // Second check: the server's is_valid flag decides whether the code request is
                    // sent at all.
                    if (!json.get("is_valid").getAsBoolean()) {
                        toastErroNumber();
                    } else {
                        new RequestVcodeTask(phone, new RequestVcodeTask.OnSendVcodeListener() {
                            @Override
                            public void onSendVcode() {
                                // The countdown starts only once the task reports the code as
                                // sent, not when the button is pressed.
                                showTimer();
                            }
                        }).execute();
                    }
                }
            });
        }


    }

    final void showTimer() {
        // Clearing pending ticks first means a repeated request restarts the countdown at 60
        // instead of running two at once.
        handler.removeMessages(msgWhat);
        // 60 is autoboxed to Integer, which CountdownHandler casts back from msg.obj.
        Message msg = Message.obtain(handler, msgWhat, 60);
        msg.sendToTarget();
    }

    final void toastErroNumber() {
        ToastUtils.show("请输入正确手机号");
    }

    /**
     * Unlike getVcode, no local format check is done here; the phone is only reformatted before
     * sending.
     */
    final void verify(String phone, String vcode) {
        NetService2 netService = NetService2.getInstance();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                // Each event names one activity class to finish; MainActivity is started after all
                // three are posted.
                BusProvider.getInstance().post(new FinishActivityEvent(AfterGuideActivity.class));
                BusProvider.getInstance().post(new FinishActivityEvent(LoginActivity.class));
                BusProvider.getInstance().post(new FinishActivityEvent(SignUpActivity.class));
                ActivityNavigator.start(context, MainActivity.class);
            }
        };
        phone = PhoneUtils.format(phone);
        // Called immediately before the API call, with the method and path of the request that
        // follows.
        netService.prepareRequest("POST", "/settings/verify_phone");
        netService.client.api.verifyPhone(phone, vcode, callback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        hideNavigation();
        // Null when the extra is absent; TextUtils.isEmpty in bindViews then skips the prefill.
        intentPhone = getIntent().getStringExtra("");
        bindViews();
    }


}
