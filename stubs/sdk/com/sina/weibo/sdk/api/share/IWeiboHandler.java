// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// receives share responses.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
