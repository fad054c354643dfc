// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// where an authorization reports its outcome.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
