package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nashangban.main.R;

import unnamed.AppUtils;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + AppUtils.getVersionName(context));
    }
}
