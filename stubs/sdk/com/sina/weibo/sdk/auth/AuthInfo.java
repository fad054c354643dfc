// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// the app's key, redirect URL and scopes; without a client nothing reads them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
