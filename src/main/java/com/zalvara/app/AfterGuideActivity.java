/*
 * Full-screen entry screen whose two buttons open sign-up or login through ActivityNavigator. It
 * stays registered on the default EventBus from onCreate to onDestroy, so another screen can close
 * it by posting a FinishActivityEvent that matches this class.
 */
package com.zalvara.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.nashangban.main.R;
import com.zalvara.app.event.FinishActivityEvent;
import com.zalvara.app.ui.activity.BaseActivity;
import com.zalvara.app.ui.activity.LoginActivity;
import com.zalvara.app.ui.activity.SignUpActivity;

import de.greenrobot.event.EventBus;

import unnamed.ActivityNavigator;

public class AfterGuideActivity extends BaseActivity {

    public void launchLogin(View v) {
        ActivityNavigator.start(context, LoginActivity.class);
    }

    public void launchSignup(View v) {
        ActivityNavigator.start(context, SignUpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_guide);
        // The window flag is set here and BaseActivity's setFullscreen also runs; onResume calls
        // setFullscreen again, so full-screen mode is reapplied each time the screen returns to
        // the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullscreen();
        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchSignup(v);
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchLogin(v);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each FinishActivityEvent posted while the screen is registered; only
     * events whose equalto check accepts this class close it, and events meant for other screens
     * are ignored.
     */
    public void onEvent(FinishActivityEvent event) {
        if (event.equalto(AfterGuideActivity.class)) {
            ActivityNavigator.finish(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFullscreen();
    }
}
