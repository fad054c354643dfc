// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// the result codes of a share response.
package com.sina.weibo.sdk.constant;

public interface WBConstants {
    interface ErrorCode {
        int ERR_OK = 0;
        int ERR_CANCEL = 1;
        int ERR_FAIL = 2;
    }
}
