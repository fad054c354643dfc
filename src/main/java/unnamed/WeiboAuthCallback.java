/*
 * Turns the authorization Bundle into an Oauth2AccessToken and saves it with SessionStore against
 * the manager's activity. It then hands the token, the uid and the remaining lifetime to
 * manager.listener, and passes errors and cancels straight through. The manager's activity and
 * listener are read inside each callback, so both must be set before Weibo answers.
 */
package unnamed;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Passes Weibo's authorization result on to the manager's listener: the token, the uid and the
 * seconds it stays valid.
 */
public class WeiboAuthCallback implements WeiboAuthListener {
    private final WeiboLoginManager manager;

    public WeiboAuthCallback(WeiboLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        SessionStore.save(manager.activity, token);
        // getExpiresTime is absolute milliseconds; an expiry 7200000 ms from now gives 7200
        // seconds.
        long expiresIn = (token.getExpiresTime() - System.currentTimeMillis()) / 1000;
        manager.listener.onComplete(token.getToken(), token.getUid(), expiresIn);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        manager.listener.onWeiboException(e);
    }

    @Override
    public void onCancel() {
        manager.listener.onCancel();
    }
}
