/*
 * Verifies a phone number with an SMS code. The get-code button checks the number locally, asks
 * the server whether it is valid, then runs RequestVcodeTask and starts a 60-second countdown
 * driven by timerHandler messages. The OK button sends the formatted number and code to the
 * verify_phone endpoint. On success it posts finish events for the after-guide, login and sign-up
 * screens and opens MainActivity.
 */
package com.zalvara.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FinishActivityEvent;
import com.zalvara.app.event.RequestVcodeTask;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.BaseActivity;
import com.zalvara.app.ui.activity.LoginActivity;
import com.zalvara.app.ui.activity.MainActivity;
import com.zalvara.app.ui.activity.SignUpActivity;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.LoadingDialogUtils;
import unnamed.PhoneUtils;
import unnamed.ToastUtils;

public class VerifyPhoneActivity extends BaseActivity {
    
	EditText phoneEdit, vcodeEdit;
	TextView getVcodeView;
	private String extraPhone;
	private Button okButton;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);
		
		// When present, this extra prefills the phone field, formatted, at the end of onCreate.
		extraPhone = getIntent().getStringExtra("");
		titleView = (TextView) findViewById(R.id.tv_main_title);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		vcodeEdit = (EditText) findViewById(R.id.et_vcode);
		getVcodeView = (TextView) findViewById(R.id.getVcode);
		okButton = (Button) findViewById(R.id.btn_ok);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneEdit.getText().toString().trim();
				String vcode = vcodeEdit.getText().toString().trim();
				NetService2 service = NetService2.getInstance();
				String convertedPhone = PhoneUtils.format(phone);
				// The method and path are set on the shared service just before the api call that
				// sends the request.
				service.prepareRequest("POST", "/settings/verify_phone");
				service.client.api.verifyPhone(convertedPhone, vcode, new ApiCallback() {
					@Override
					public void onSuccess(JsonElement response) {
						// The finish events go out before MainActivity starts, so the earlier
						// sign-in screens close behind it.
						BusProvider.getInstance().post(new FinishActivityEvent(AfterGuideActivity.class));
						BusProvider.getInstance().post(new FinishActivityEvent(LoginActivity.class));
						BusProvider.getInstance().post(new FinishActivityEvent(SignUpActivity.class));
						ActivityNavigator.start(context, MainActivity.class);
					}
					@Override
					public void onFailure(String message) {
						ToastUtils.show(message);
					}
				});
			}
		});
		getVcodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getVcodeView.isEnabled()) {
					final String phone = phoneEdit.getText().toString().trim();
					if (!PhoneUtils.isValid(phone)) {
						ToastUtils.show("请输入正确手机号");
						return;
					}
					
					LoadingDialogUtils.show(context);
					NetService2.getInstance().validPhone(phone, new ApiCallback() {
						@Override
						public void onSuccess(JsonElement response) {
							LoadingDialogUtils.dismiss();
							// Expects a JSON object with a boolean is_valid; only true goes on to
							// request the code.
							boolean isValidPhone = response.getAsJsonObject().get("is_valid").getAsBoolean();
							if (!isValidPhone) {
								ToastUtils.show("请输入正确手机号");
							} else {
								new RequestVcodeTask(phone, new RequestVcodeTask.OnSendVcodeListener() {
									@Override
									public void onSendVcode() {
										// Dropping pending ticks first means a resend restarts at
										// 60 instead of running two countdowns at once.
										timerHandler.removeMessages(countdown);
										Message.obtain(timerHandler, countdown, 60).sendToTarget();
									}
								}).execute();
							}
						}
						@Override
						public void onFailure(String message) {
							LoadingDialogUtils.dismiss();
							ToastUtils.show(message);
						}
					});
				}
			}
		});
		
		if (!TextUtils.isEmpty(extraPhone)) {
			phoneEdit.setText(PhoneUtils.format(extraPhone));
		}
	}
	
	/**
	 * Used as the message what code, not as the remaining seconds. removeMessages(countdown)
	 * relies on every tick carrying this same value.
	 */
	int countdown = 0;
	Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj holds the seconds left. A tick with 60 shows "60 s" and posts 59 a second later,
			// down to 0, which restores the label and clickability after about 60 seconds in all.
			int countdown = (Integer) msg.obj;
			if (countdown > 0) {
				getVcodeView.setClickable(false);
				getVcodeView.setText(countdown +" s");
				Message message = Message.obtain();
				message.what = VerifyPhoneActivity.this.countdown;
				message.obj = --countdown;
				sendMessageDelayed(message, 1000);
			} else {
				getVcodeView.setClickable(true);
				getVcodeView.setText("获取验证码");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending countdown ticks would keep the closed screen alive and update its views.
		timerHandler.removeMessages(countdown);
	}
}
