package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;

/** How a Weibo sign-in ended. */
public interface LoginCallback {
    void onComplete(String token, String uid, long expiresIn);

    void onCancel();

    void onWeiboException(WeiboException e);
}
