package com.zalvara.app.event;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;

import unnamed.ToastUtils;

/**
 * Asks for an SMS verification code for a phone off the main thread. The listener hears back on
 * the main thread once the code is sent; a failure is shown instead.
 */
public class RequestVcodeTask extends AsyncTask<Void, Void, AVException> {
    public interface OnSendVcodeListener {
        void onSendVcode();
    }

    private final String phone;
    private final OnSendVcodeListener listener;

    public RequestVcodeTask(String phone, OnSendVcodeListener listener) {
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    protected AVException doInBackground(Void... params) {
        try {
            AVOSCloud.requestSMSCode(phone);
            return null;
        } catch (AVException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(AVException error) {
        if (error == null) {
            listener.onSendVcode();
        } else {
            ToastUtils.show("验证码发送失败: " + error.getMessage());
        }
    }
}
