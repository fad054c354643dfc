// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// registering finds no client, and a share fails: its ERR_FAIL response comes back to the sharing
// activity in a new intent (onNewIntent), where handleWeiboResponse hands it to the handler.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
    private static final String CODE = "_weibo_resp_errcode", MSG = "_weibo_resp_errstr", TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(CODE)) return false;
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra(CODE, WBConstants.ErrorCode.ERR_FAIL);
                resp.errMsg = intent.getStringExtra(MSG);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResponse(resp);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                    String token, WeiboAuthListener listener) {
                activity.startActivity(new Intent(activity, activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(CODE, WBConstants.ErrorCode.ERR_FAIL)
                        .putExtra(MSG, "Weibo client is not installed")
                        .putExtra(TRANSACTION, request.transaction));
                return false;
            }
        };
    }
}
