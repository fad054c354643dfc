// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// the failure the auth listeners receive.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
