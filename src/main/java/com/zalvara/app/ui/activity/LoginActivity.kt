/*
 * Signs the user in, either with a name and password typed into two fields or with a Weibo SSO
 * grant, through NetService2. Both paths store the returned token, then meet in getUserInfo.
 * getUserInfo saves the profile, subscribes to push, closes earlier screens and picks the next
 * one. The activity is on the default EventBus from onCreate to onDestroy, so other screens can
 * start a login with LoginEvent or close it with FinishActivityEvent. Weibo state lives in a
 * shared WeiboLoginManager, and its SSO handler must receive onActivityResult for authorization to
 * finish.
 */
package com.zalvara.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import butterknife.Bind
import butterknife.ButterKnife
import butterknife.OnClick

import com.avos.avoscloud.PushService
import com.google.gson.JsonElement
import com.nashangban.main.R
import com.zalvara.app.AfterGuideActivity
import com.zalvara.app.bean.User
import com.zalvara.app.event.BusProvider
import com.zalvara.app.event.FinishActivityEvent
import com.zalvara.app.event.LoginEvent
import com.zalvara.app.net.NetService2
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.sina.weibo.sdk.exception.WeiboException

import de.greenrobot.event.EventBus

import unnamed.ActivityNavigator
import unnamed.ApiCallback
import unnamed.LoadingDialogUtils
import unnamed.JsonUtils
import unnamed.AppConfig
import unnamed.LoginCallback
import unnamed.LoginManagerHolder
import unnamed.PreferenceUtils
import unnamed.ToastUtils
import unnamed.WeiboAuthCallback
import unnamed.WeiboLoginManager

class LoginActivity : BaseActivity() {

    /**
     * Phone number handed in by the launching intent and used to prefill the email field.
     */
    private var extraPhone: String? = null
    /**
     * Stays null until the first Weibo tap, so results arriving before then are ignored in
     * onActivityResult.
     */
    private var weiboUtils: WeiboLoginManager? = null

    @Bind(R.id.et_email)
    internal var et_email: EditText? = null
    @Bind(R.id.et_pwd)
    internal var et_pwd: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Must run before bindViews, which dereferences et_email with !! and would throw on an
        // unbound field.
        ButterKnife.bind(this)

        hideNavigation()

        bindViews()

        init()

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the view fields through the generated binder's unbind.
        ButterKnife.unbind(this)
    }

    fun onEvent(event: FinishActivityEvent) {
        // The event names a target class, so only events for this class close it and the same
        // event type can close other screens.
        if (event.equalto(LoginActivity::class.java)) {
            ActivityNavigator.finish(context)
        }
    }

    fun onEvent(event: LoginEvent) {
        // Goes through the same validation and network path as the login button.
        login(event.email, event.password)
    }

    private fun bindViews() {
        extraPhone = intent.getStringExtra("extraPhone")
        // A missing extra leaves the field empty.
        et_email!!.setText(if (extraPhone == null) "" else extraPhone)
    }

    private fun init() {
        // With go_signup set, sign-up opens straight away on top with the flag passed on, and this
        // screen stays underneath.
        val goToSignUp = intent.getBooleanExtra("go_signup", false)
        if (goToSignUp) {
            val g2signup = Intent(context, SignUpActivity::class.java)
            g2signup.putExtra("go_signup", true)
            context.startActivity(g2signup)
            (context as Activity).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_no_anim)
        }
    }

    private fun login(email: String, password: String) {
        // The name is checked first, so with both fields empty only the empty-name toast shows.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(context, "用户名不能为空")
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "密码不能为空")
        } else {
            // This dialog is dismissed in onFailure below or in getUserInfo's callbacks, so on
            // success it stays up across both requests.
            LoadingDialogUtils.show(context, "登录中...")
            NetService2.getInstance().login(email, password, object : ApiCallback() {
                override fun onFailure(message: String) {
                    LoadingDialogUtils.dismiss()
                    ToastUtils.show(message)
                    if (message.contains("未验证") && !email.contains("@")) {
                        launchVerifyPhone(email)
                    }
                }

                override fun onSuccess(jsonElement: JsonElement) {
                    // The raw JSON text is stored before getUserInfo starts the profile request.
                    PreferenceUtils.put(context, "token", jsonElement.toString())
                    getUserInfo()
                }
            })
        }
    }

    protected fun getUserInfo() {
        NetService2.getInstance().getUserInfo(object : ApiCallback() {
            override fun onFailure(message: String) {
                LoadingDialogUtils.dismiss()
                ToastUtils.show(context, message)
            }

            override fun onSuccess(jsonElement: JsonElement) {
                LoadingDialogUtils.dismiss()
                ToastUtils.show(context, "登录成功")
                PreferenceUtils.put(context, "user_info", jsonElement.toString())
                // Closes the guide and sign-up screens that may sit behind this one.
                BusProvider.getInstance().post(FinishActivityEvent(AfterGuideActivity::class.java))
                BusProvider.getInstance().post(FinishActivityEvent(SignUpActivity::class.java))
                val user = JsonUtils.fromJson(jsonElement.toString(), User::class.java)
                // The channel is "u_" plus the user id, so id 42 subscribes to "u_42", with
                // MainActivity as the screen to open.
                PushService.subscribe(context, "u_" + user.id, MainActivity::class.java)
                doNextActivity(user)
            }
        })
    }

    fun doNextActivity(user: User) {
        // The trim drops every char up to space. A phone of " " or an unverified number goes to
        // verification. A verified "12345" opens MainActivity and finishes this screen.
        if (user.phone == null || user.phone.trim { it <= ' ' } == "" || !user.phone_verified) {
            launchVerifyPhone(user.phone)
        } else {
            ActivityNavigator.startActivityAndFinish(context, MainActivity::class.java)
        }
    }

    fun launchVerifyPhone(phone: String?) {
        val verify = Intent(context, VerifyPhoneActivity::class.java)
        // A null or blank phone is left out of the intent.
        if (phone != null && !TextUtils.isEmpty(phone.trim { it <= ' ' })) {
            verify.putExtra("", phone)
        }
        ActivityNavigator.start(context, verify)
    }

    fun getWeiboUserInfo(token: String, uid: String, expiresIn: Long) {
        try {
            // A non-numeric uid throws here, before the dialog is shown, so it is only logged and
            // no request is sent.
            val uidLong = java.lang.Long.parseLong(uid)
            LoadingDialogUtils.show(context, "登录中...")
            NetService2.getInstance().weiboLogin(uidLong, token, expiresIn, object : ApiCallback() {
                override fun onFailure(message: String) {
                    LoadingDialogUtils.dismiss()
                    ToastUtils.show(context, message)
                }

                override fun onSuccess(jsonElement: JsonElement) {
                    PreferenceUtils.put(context, "token", jsonElement.toString())
                    getUserInfo()
                }
            })
        } catch (nfex: NumberFormatException) {
            AppConfig.logException(nfex)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled authorization may come back without data.
        val ssoHandler = weiboUtils?.ssoHandler
        if (null != ssoHandler) {
            // Hands the result to the SSO handler so the Weibo authorization callback can
            // complete.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data)
        }
    }

    @OnClick(R.id.btn_forget)
    fun launchForgetPassword() {
        ActivityNavigator.start(context, ForgetPasswordActivity::class.java)
    }

    @OnClick(R.id.btn_signup)
    fun launchSignup() {
        ActivityNavigator.start(context, SignUpActivity::class.java)
    }

    @OnClick(R.id.btn_login)
    fun login() {
        // Both fields are read with !!, relying on the binder having set them.
        login(et_email!!.text.toString(), et_pwd!!.text.toString())
    }

    fun weiboLogin(view: View) {
        // The shared Weibo manager is created on first use, and bound to the tapping screen on
        // every tap
        if (LoginManagerHolder.getInstance() == null) {
            WeiboLoginManager.setInstance(WeiboLoginManager())
            val manager = LoginManagerHolder.getInstance() as WeiboLoginManager
            manager.activity = this
        }
        weiboUtils = LoginManagerHolder.getInstance() as WeiboLoginManager
        weiboUtils!!.activity = this
        weiboUtils!!.listener = object : LoginCallback {
            override fun onComplete(token: String, uid: String, expiresIn: Long) {
                getWeiboUserInfo(token, uid, expiresIn)
            }

            override fun onCancel() {
                ToastUtils.show("微博登录取消")
            }

            override fun onWeiboException(e: WeiboException) {
                ToastUtils.show("微博登录异常")
            }
        }
        // App key, redirect address and permission scopes for the Weibo authorization.
        val authInfo = AuthInfo(weiboUtils!!.activity, "YOUR_WEIBO_APP_KEY",
                "https://account.app.example/oauth/weibo/code",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write")
        // Each tap replaces the handler, so onActivityResult forwards to the one from the latest
        // tap.
        weiboUtils!!.ssoHandler = SsoHandler(weiboUtils!!.activity, authInfo)
        val ssoHandler = weiboUtils!!.ssoHandler
        ssoHandler?.authorize(WeiboAuthCallback(weiboUtils!!))
    }

    override fun onBackPressed() {
        // Finishes directly so the exit uses the slide-out-to-bottom animation.
        finish()
        overridePendingTransition(R.anim.activity_no_anim, R.anim.slide_out_to_bottom)
    }
}
