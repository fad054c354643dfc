package unnamed;

import android.app.Activity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Weibo sign-in: the screen it runs over, who hears the result, and the SSO handler that
 * results from the Weibo client are forwarded to.
 */
public class WeiboLoginManager {
    public Activity activity;
    public LoginCallback listener;
    public SsoHandler ssoHandler;

    public static void setInstance(WeiboLoginManager manager) {
        LoginManagerHolder.instance = manager;
    }
}
