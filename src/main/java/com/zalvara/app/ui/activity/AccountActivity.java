package com.zalvara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvara.app.bean.User;
import com.zalvara.app.net.NetService2;

import unnamed.ApiCallback;
import unnamed.DisplayOptions;
import unnamed.ImageUrlBuilder;
import unnamed.JsonUtils;
import unnamed.LoadingDialogUtils;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * The logged-in account as cached at login, and logging out.
 */
public class AccountActivity extends BaseActivity {
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        user = JsonUtils.fromJson(UserSession.getUserInfo(context), User.class);
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(user.avatar_url),
                (ImageView) findViewById(R.id.avatar), DisplayOptions.createPhotoOptions());
        ((TextView) findViewById(R.id.tv_username)).setText(user.username);
        ((TextView) findViewById(R.id.tv_phone)).setText(user.phone);
        ((TextView) findViewById(R.id.tv_email)).setText(user.email);
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    final void logout() {
        LoadingDialogUtils.show(context);
        NetService2 service = NetService2.getInstance();
        service.prepareRequest("POST", "/logout");
        service.client.api.logout(user.id, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                LoadingDialogUtils.dismiss();
                PreferenceUtils.put(context, "token", "");
                PreferenceUtils.put(context, "user_info", "");
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(message);
            }
        });
    }
}
