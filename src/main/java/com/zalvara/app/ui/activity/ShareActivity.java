/*
 * Shows a share panel for the job passed in the launching intent under "share_job". It slides up
 * on open and offers WeChat chat, WeChat moments, Weibo and a favorite toggle. The isAniming flag
 * is shared by both slide animations, the click handler and onBackPressed, so nothing reacts while
 * the panel is moving. The favorite button's text and selected state hold the job's faved state:
 * refreshJobStatus loads it from the server and the favorite callbacks update it. Favorite results
 * and Weibo results all end in onBackPressed, which slides the panel down and then finishes the
 * activity.
 */
package com.zalvara.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvara.app.bean.Job;
import com.zalvara.app.bean.JobStatus;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.net.NetService2;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.ImageUrlBuilder;
import unnamed.JsonUtils;
import unnamed.LoadingDialogUtils;
import unnamed.SessionStore;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class ShareActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {

	@Override
	public void onClick(View v) {
		// Clicks are dropped while either slide animation runs, so a share or favorite request
		// cannot start while the panel is entering or leaving.
		if (isAniming)
			return;
		switch (v.getId()) {
		case R.id.wx:
			// Flag 0 selects the WeChat chat scene and 1 selects moments; goWeixinShare maps the
			// value.
			wechatShare(0);
			break;
		case R.id.wx_friend:
			wechatShare(1);
			break;
		case R.id.sina:
			shareWeibo();
			break;
		case R.id.btn_faved:
			favedClick();
			break;
		default:
			break;
		}

	}

	private IWXAPI wxApi;

	private Job job;

	private TextView btn_faved;

	View layout;

	private IWeiboShareAPI mWeiboShareAPI = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// The window is stretched to fill the screen so the touchToClose area can cover everything
		// outside the panel.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		// When the activity is recreated with saved state, the current intent may still carry a
		// Weibo result; handleWeiboResponse passes it to onResponse, which closes the panel.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo client returns its share result as a new intent to this activity, which
		// reaches onResponse here.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	private void bindViews() {
		layout = findViewById(R.id.layout);
		// Showing and sliding in the layout is deferred by 10 ms through the main thread's queue
		// instead of happening inside onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				layout.setVisibility(View.VISIBLE);
				showAnim();
			}
		}, 10);
		findViewById(R.id.wx).setOnClickListener(this);
		findViewById(R.id.wx_friend).setOnClickListener(this);
		findViewById(R.id.sina).setOnClickListener(this);
		btn_faved = (TextView) findViewById(R.id.btn_faved);
		btn_faved.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Any touch on the backdrop closes the panel; returning true consumes the event.
		findViewById(R.id.touchToClose).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return true;
			}
		});

	}

	/**
	 * favedClick reads this label to decide the next action, because it contains the substring
	 * "取消" that favedClick checks. Changing either label string changes how the toggle behaves.
	 */
	final void changeToFaved() {
		btn_faved.setText("取消收藏");
		btn_faved.setSelected(true);
	}

	final void changeToUnfave() {
		btn_faved.setText("收藏职位");
		btn_faved.setSelected(false);
	}

	// The button text tells whether the job is currently faved
	private void favedClick() {
		if (btn_faved.getText().toString().contains("取消"))
			postRomveFaved();
		else
			postFaved();
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// The job, its company name and a link built from job_alt_id all go into one text post;
		// job must already be set by init.
		textObject.text = "我在「好职位」招聘平台发现了一份「" + job.company_name + "」的工作：「" + job.job_title
				+ "」，现在就去看看吧。 http://www.jobsite.example/jobs/" + job.job_alt_id + "（分享自@好职位）";
		return textObject;
	}

	private void hideAnim() {
		// Moves the panel from its resting position down by one full height of itself over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(300);
		layout.startAnimation(animation);
		// Fill-after keeps the panel off screen for the short gap before finish runs.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAniming = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAniming = false;
				finish();
				// Passing 0, 0 suppresses the window exit transition, because the slide has
				// already hidden the panel.
				overridePendingTransition(0, 0);
			}
		});
	}

	private void init() {
		// If the extra is missing, job is null; refreshJobStatus then returns early and the button
		// keeps its layout default.
		job = getIntent().getParcelableExtra("share_job");
		bindViews();
		refreshJobStatus();
	}

	private void refreshJobStatus() {
		if (job == null)
			return;
		String jobId = job.job_alt_id;
		// The access token only acts as a logged-in check here. When it is null, no status request
		// is made.
		String openId = UserSession.getAccessToken(context);
		if (jobId == null || openId == null) {
			ToastUtils.show("请先登录");
			return;
		}
		NetService2.getInstance().getRelationship(jobId, new ApiCallback() {

			@Override
			public void onSuccess(JsonElement result) {
				String jsonStr = result.toString();
				JobStatus status = JsonUtils.fromJson(jsonStr, JobStatus.class);
				// The server's faved flag sets the button label, and that label is what favedClick
				// later branches on.
				if (status.faved)
					changeToFaved();
				else
					changeToUnfave();
			}

			@Override
			public void onFailure(String message) {
				ToastUtils.show(message);

			}
		});

	}

	private void shareEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"我在「好职位」发现了这份工作\n\n http://www.jobsite.example/jobs/" + job.job_alt_id + "\n分享自「好职位」 for Android");
		intent.putExtra(Intent.EXTRA_SUBJECT, "来自「好职位」的工作分享");
		intent.setType("application/octet-stream");
		startActivity(intent);
	}

	private void shareWeibo() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj();
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds is used as the transaction id, so each request gets its
		// own id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		String weiboAuthRedirectUrl = "https://account.jobsite.example/oauth/weibo/code";
		String scopes = "email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog," + "invitation_write";
		AuthInfo info = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", weiboAuthRedirectUrl, scopes);

		Context mContext = getApplicationContext();
		Oauth2AccessToken mAccessToken;
		// With no application context, the token stays an empty string and the SDK is handed no
		// stored token.
		if (mContext == null) {
			mAccessToken = null;
		} else {
			mAccessToken = new Oauth2AccessToken();
			// Reads the Weibo SDK's cached credentials. Missing keys give an empty uid and token
			// and an expiry of 0.
			SharedPreferences pref = mContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
			mAccessToken.setUid(pref.getString("uid", ""));
			mAccessToken.setToken(pref.getString("access_token", ""));
			mAccessToken.setExpiresTime(pref.getLong("expires_in", 0));
		}
		String token = "";
		if (mAccessToken != null) {
			token = mAccessToken.getToken();
		}
		// If the SDK has to authorize first, onComplete stores the new token through SessionStore.
		// The share outcome itself arrives later through onResponse.
		mWeiboShareAPI.sendRequest(this, request, info, token, new WeiboAuthListener() {

			@Override
			public void onWeiboException(WeiboException e) {
			}

			@Override
			public void onComplete(Bundle bundle) {
				Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
				SessionStore.save(getApplicationContext(), newToken);
			}

			@Override
			public void onCancel() {
			}
		});
	}

	boolean isAniming = false;

	final void showAnim() {
		// This is the reverse of hideAnim: the panel starts one of its own heights below its rest
		// position and slides up over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setInterpolator(new DecelerateInterpolator(0.5f));
		animation.setDuration(300);
		animation.setFillAfter(true);
		layout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAniming = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the flag here re-enables clicks and back presses once the panel has
				// settled.
				isAniming = false;
			}
		});
	}

	private void wechatShare(final int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.jobsite.example/jobs/" + job.job_alt_id;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "「好职位」招聘平台发现了一份「" + job.company_name + "」的工作：「" + job.job_title + "」";
		msg.description = "我在「好职位」招聘平台发现了一份「" + job.company_name + "」的工作：「" + job.job_title
				+ "」，现在就去看看吧。 http://www.jobsite.example/jobs/" + job.job_alt_id + "（分享自@好职位）";
		// The company avatar is loaded asynchronously to serve as the thumbnail. A cancelled load
		// shares with no thumbnail, and a failed load uses the launcher icon.
		String avatarUrl = ImageUrlBuilder.build(job.company_avatar_url);
		ImageLoader.getInstance().loadImage(avatarUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				goWeixinShare(msg, flag, null);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				goWeixinShare(msg, flag, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				goWeixinShare(msg, flag, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
		});
	}

	protected void goWeixinShare(WXMediaMessage msg, final int flag, final Bitmap bitmap) {
		msg.setThumbImage(bitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Only flag 0 goes to a chat session; any other value posts to the moments timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		// The analytics event is recorded when the request is handed to WeChat, not when WeChat
		// confirms the share.
		Analytics.track(flag == 0 ? "share_wechat_chat" : "share_wechat_moments");
	}

	@Override
	public void onBackPressed() {
		// Back presses during an animation are ignored. Otherwise the panel slides down and
		// finishes in hideAnim's end callback.
		if (!isAniming)
			hideAnim();
	}

	protected void postFaved() {
		// With no token, the user is asked to log in again and no request is sent.
		String token = UserSession.getAccessToken(context);
		if (token != null) {
			FlurryEvent event = new FlurryEvent("favorite_job");
			NetService2 netService = NetService2.getInstance();
			String jobAltId = job.job_alt_id;
			// The endpoint is prepared on the shared NetService2 instance before collecteJob sends
			// the request.
			netService.prepareRequest("POST", "/me/faved_jobs/" + jobAltId);

			ApiCallback callback = new ApiCallback() {
				@Override
				public void onSuccess(JsonElement result) {
					LoadingDialogUtils.dismiss();
					ToastUtils.show(context, "收藏成功");
					// Both outcomes close the panel. On failure the button falls back to the
					// unfaved label.
					changeToFaved();
					onBackPressed();
				}

				@Override
				public void onFailure(String message) {
					LoadingDialogUtils.dismiss();
					ToastUtils.show(context, message);
					changeToUnfave();
					onBackPressed();
				}
			};
			netService.client.api.collecteJob(jobAltId, callback);
			callback.setEvent(event);
		} else {
			ToastUtils.show(context, "请重新登录");
		}

	}

	protected void postRomveFaved() {
		String token = UserSession.getAccessToken(context);
		if (token != null) {
			NetService2 netService = NetService2.getInstance();
			// The remove request is sent only when a token exists, the same gate postFaved uses.
			netService.deleteFavoriteJob(job.job_alt_id, new ApiCallback() {
				@Override
				public void onSuccess(JsonElement result) {
					LoadingDialogUtils.dismiss();
					ToastUtils.show(context, "取消收藏");
					changeToUnfave();
					onBackPressed();
				}

				@Override
				public void onFailure(String errorMessage) {
					LoadingDialogUtils.dismiss();
					ToastUtils.show(context, errorMessage);
					// A failed removal puts the faved label back, because the job is presumably
					// still favorited on the server.
					changeToFaved();
					onBackPressed();
				}
			});
		} else {
			ToastUtils.show(context, "请重新登录");
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Error codes other than these three show no toast, but the panel still closes below.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Analytics.track("share_weibo");
			ToastUtils.show("分享成功");
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			ToastUtils.show("取消分享");
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			ToastUtils.show("网络错误");
			break;
		}
		onBackPressed();
	}
}
