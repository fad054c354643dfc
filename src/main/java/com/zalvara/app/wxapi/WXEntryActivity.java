package com.zalvara.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConfig;
import unnamed.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private IWXAPI api;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept so onResp can pass this activity to ToastUtils.show.
		this.context = this;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// WeChat's reply starts this activity, so the starting intent is handled too.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent() returns this one rather than the one the
		// activity started with.
		setIntent(intent);
		// Dispatches the WeChat callback to onReq or onResp on this activity.
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req)
	{
		// Only get-message and show-message requests show a toast; every other type is ignored.
		switch (req.getType())
		{
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			ToastUtils.show("goToGetMsg");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			ToastUtils.show("goToShowMsg");
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp)
	{
		AppConfig.log("WXAPI : resp.errCode:" + resp.errCode + ",resp.errStr:"
				+ resp.errStr);
		// Other codes show nothing; they appear only in the log line above.
		switch (resp.errCode)
		{
		case BaseResp.ErrCode.ERR_OK:
			ToastUtils.show(context, "分享成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.show(context, "分享取消 ");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtils.show(context, "分享拒绝 ");
			break;
		default:
			break;
		}
		finish();
	}
}
