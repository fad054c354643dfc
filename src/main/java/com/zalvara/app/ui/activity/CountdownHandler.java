/*
 * Drives the verification-code button countdown by re-posting a message to itself. Each message
 * carries the seconds left, shows them and schedules the next with one fewer, and at zero the
 * button turns clickable again.
 */
package com.zalvara.app.ui.activity;

import android.os.Handler;
import android.os.Message;

// Counts down the verification code button once per second, then re-enables it.
class CountdownHandler extends Handler {
    final VerifyPhoneActivity activity;

    CountdownHandler(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The payload must be a boxed Integer. showTimer starts it at 60, so 60 to 1 are shown
        // about one second apart before the reset.
        int seconds = (int) msg.obj;
        if (seconds > 0) {
            activity.getVcode.setClickable(false);
            activity.getVcode.setText(seconds + " s");
            seconds--;
            Message next = Message.obtain();
            next.what = activity.msgWhat;
            next.obj = seconds;
            sendMessageDelayed(next, 1000);
        } else {
            activity.getVcode.setClickable(true);
            activity.getVcode.setText("获取验证码");
        }
    }
}
