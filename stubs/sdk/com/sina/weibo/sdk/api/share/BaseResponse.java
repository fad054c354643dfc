// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// the outcome of a share, handed to IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
