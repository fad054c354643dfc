/*
 * Shows the personal page: a user header filled from cached user info, and six entries that open
 * other activities. Each onResume redraws the header from the cache and, when an access token
 * exists, asks the server for fresh info, which is stored in preferences. onClick sends logged-out
 * users to the login screen for every entry except feedback and about.
 */
package com.zalvara.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.User;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.AboutActivity;
import com.zalvara.app.ui.activity.AccountActivity;
import com.zalvara.app.ui.activity.FavoriteJobActivity;
import com.zalvara.app.ui.activity.FeedbackActivity;
import com.zalvara.app.ui.activity.JobFeedManageActivity;
import com.zalvara.app.ui.activity.LoginActivity;
import com.zalvara.app.ui.activity.PushSettingActivity;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ImageUrlBuilder;
import unnamed.JsonUtils;
import unnamed.PreferenceUtils;
import unnamed.UserSession;

/**
 * 个人页面
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener{

    private ImageView avatar;
    private TextView tv_username;
    private View layout_user;

    /**
     * The accessToken argument is not passed on. The request goes through the shared NetService2
     * instance, and the raw JSON of a success is stored under "user_info". A failure is ignored,
     * so the cached info stays as it was.
     */
    private void getUserInfo(String accessToken) {
        NetService2.getInstance().getUserInfo(new ApiCallback() {
            @Override
            public void onSuccess(JsonElement elem) {

                PreferenceUtils.put(context, "user_info", elem.toString());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Every entry, including the user header, routes its clicks to this fragment's onClick, which
     * tells them apart by id.
     */
    private void init(View view) {
        layout_user = view.findViewById(R.id.layout_user);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        view.findViewById(R.id.layout_user).setOnClickListener(this);
        view.findViewById(R.id.tv_favorite).setOnClickListener(this);
        view.findViewById(R.id.jobFeedManage).setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.pushSetting).setOnClickListener(this);
        view.findViewById(R.id.about).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Running on every resume lets the header pick up info cached since the last visit, for
        // example after returning from another activity.
        super.onResume();
        updateUserInfo();
    }

    private void updateUserInfo() {
        String userInfo = UserSession.getUserInfo(context);
        // The avatar and the name come only from cached info. The request below only writes
        // preferences and never updates the header.
        if (!TextUtils.isEmpty(userInfo)) {
            User user = JsonUtils.fromJson(userInfo, User.class);
            // loader and option_photo are not declared in this class; they are inherited.
            loader.displayImage(ImageUrlBuilder.build(user.avatar_url), avatar, option_photo);
            tv_username.setText(user.username);
        }
        String accessToken = UserSession.getAccessToken(context);
        // Only a null token skips the request. Any non-null value, even an empty string, still
        // sends it.
        if (accessToken != null)
            getUserInfo(accessToken);
    }

    public void goLoginActivity() {
        ActivityNavigator.start(context, LoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Feedback and about are open to everyone, while the other entries need a login. For
        // example, a logged-out tap on tv_favorite opens LoginActivity instead of
        // FavoriteJobActivity.
        if (UserSession.isLoggedIn(context) || v.getId() == R.id.tv_feedback || v.getId() == R.id.about) {
            switch (v.getId()) {
                case R.id.layout_user:
                    // Even when logged in, the account screen opens only if user info is cached;
                    // otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(UserSession.getUserInfo(context)))
                        ActivityNavigator.start(context, AccountActivity.class);
                    break;

                case R.id.jobFeedManage:
                    ActivityNavigator.start(context, JobFeedManageActivity.class);
                    break;
                case R.id.tv_favorite:
                    ActivityNavigator.start(context, FavoriteJobActivity.class);
                    break;
                case R.id.pushSetting:
                    ActivityNavigator.start(context, PushSettingActivity.class);
                    break;
                case R.id.tv_feedback:
                    ActivityNavigator.start(context, FeedbackActivity.class);
                    break;
                case R.id.about:
                    ActivityNavigator.start(context, AboutActivity.class);
                    break;

                // An id with no case does nothing, whatever the login state.
                default:
                    break;
            }
        } else {
            goLoginActivity();
        }
    }
}
