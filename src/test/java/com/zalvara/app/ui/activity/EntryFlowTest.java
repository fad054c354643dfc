/*
 * Drives the entry screens under Robolectric against TestBackend. Each test opens an activity and
 * types into and clicks its views through TestBackend helpers. It then checks the toast shown, the
 * next activity started, the session kept by UserSession and PreferenceUtils, or the backend's own
 * answer read through call. SMS codes are read with smsCode only after the code button shows its
 * 60 s countdown, so the code request has gone out first.
 */
package com.zalvara.app.ui.activity;

import static com.zalvara.app.TestBackend.call;
import static com.zalvara.app.TestBackend.click;
import static com.zalvara.app.TestBackend.nextStarted;
import static com.zalvara.app.TestBackend.open;
import static com.zalvara.app.TestBackend.smsCode;
import static com.zalvara.app.TestBackend.type;
import static com.zalvara.app.TestBackend.waitForToast;
import static com.zalvara.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.AfterGuideActivity;
import com.zalvara.app.CustomApplication;
import com.zalvara.app.TestBackend;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FinishActivityEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtils;
import unnamed.UserSession;

/** Start, guide, login, Weibo login, sign-up, password reset and phone verification. */
@RunWith(RobolectricTestRunner.class)
public class EntryFlowTest {
    /**
     * The application Robolectric runs the tests in. It is the Context passed to the session and
     * preference helpers, and its package manager supplies the launcher intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Checks an intent's explicit target by class name. The intent must be non-null and carry a
     * component; otherwise the call throws NullPointerException instead of failing the assertion,
     * so an implicit intent never passes.
     */
    private static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startShowsTheGuideWhoseEndOpensLogin() throws Exception {
        assertTrue(app instanceof CustomApplication);
        // The launcher intent comes from the manifest, so the next line checks that GuideActivity
        // is the screen the app starts on.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertStarted(GuideActivity.class, launch);
        GuideActivity guide = open(GuideActivity.class, launch);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("一键投递", ((TextView) guide.fragments.get(0).getView().findViewById(R.id.title)).getText());

        // Moving to the last page, index 3 of 4, must grow its indicator dot past 1.1 while the
        // previous dot returns to exactly 1. waitUntil is needed because the scale is reached
        // after the page change, not within setCurrentItem.
        pager.setCurrentItem(3);
        waitUntil(() -> guide.mIndicator.getChildAt(3).getScaleX() > 1.1f);
        assertEquals(1f, guide.mIndicator.getChildAt(2).getScaleX(), 0f);
        View start = guide.fragments.get(3).getView().findViewById(R.id.btn_start);
        // Both positions are window coordinates, and the button's bottom is its top plus its
        // height. For example, a button at y 1500 with height 120 ends at 1620, which passes only
        // if the dots start at 1620 or lower.
        int[] startAt = new int[2], dotsAt = new int[2];
        start.getLocationInWindow(startAt);
        guide.mIndicator.getLocationInWindow(dotsAt);
        assertTrue("the dots are below 立即体验", startAt[1] + start.getHeight() <= dotsAt[1]);
        start.performClick();
        assertStarted(LoginActivity.class, nextStarted(guide));
        // Passing true as the default makes a missing key fail, so only a stored false passes
        // after the start button is clicked.
        assertEquals(false, PreferenceUtils.get(app, "show_guide", true));

        // Once seen, the guide is passed over: to login, or with a session to the main screen.
        GuideActivity seen = open(GuideActivity.class, launch);
        // The guide is expected to forward and finish on its own, without any touch on the pager.
        assertStarted(LoginActivity.class, nextStarted(seen));
        assertTrue(seen.isFinishing());
        TestBackend.loginAs(app, "13800138000", "123456");
        assertStarted(MainActivity.class, nextStarted(open(GuideActivity.class, launch)));

        PreferenceUtils.put(app, "show_guide", true);
        GuideActivity again = open(GuideActivity.class, launch);
        click(again, R.id.view_skip);
        assertStarted(LoginActivity.class, nextStarted(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersMessage() {
        // Validation runs in a fixed order: an empty name is reported first, then an empty
        // password. Only with both filled does the request reach the server, whose rejection text
        // becomes the toast. A failed login must leave no access token.
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_login);
        waitForToast("用户名不能为空");
        type(login, R.id.et_email, "13800138000");
        click(login, R.id.btn_login);
        waitForToast("密码不能为空");
        type(login, R.id.et_pwd, "wrong1");
        click(login, R.id.btn_login);
        waitForToast("用户名或密码错误");
        assertEquals(null, UserSession.getAccessToken(app));
    }

    @Test
    public void loginStoresTheSessionSubscribesPushAndOpensMain() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_email, "13800138000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertStarted(MainActivity.class, nextStarted(login));
        assertNotNull(UserSession.getAccessToken(app));
        assertTrue(UserSession.getUserInfo(app).contains("13800138000"));
        // Push subscription is checked through the preferences file the push library writes, whose
        // first key must start with u_. If no channel was saved, iterator().next() throws, which
        // also fails the test.
        assertTrue(app.getSharedPreferences("avos_push_channels", 0).getAll().keySet().iterator().next().startsWith("u_"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUnverifiedPhoneIsSentToVerification() throws Exception {
        // The backend treats this phone's account as unverified, so login stops at
        // VerifyPhoneActivity and passes the number along in the started intent.
        LoginActivity byPhone = open(LoginActivity.class, new Intent());
        type(byPhone, R.id.et_email, "13900139000");
        type(byPhone, R.id.et_pwd, "123456");
        click(byPhone, R.id.btn_login);
        Intent verify = nextStarted(byPhone);
        assertStarted(VerifyPhoneActivity.class, verify);
        assertEquals("13900139000", verify.getStringExtra(""));

        LoginActivity byEmail = open(LoginActivity.class, new Intent());
        type(byEmail, R.id.et_email, "test@example.com");
        type(byEmail, R.id.et_pwd, "123456");
        click(byEmail, R.id.btn_login);
        assertStarted(VerifyPhoneActivity.class, nextStarted(byEmail));
        assertNotNull(UserSession.getAccessToken(app));

        // With no session, the phone's SMS code verifies its own account, which then logs in by phone.
        PreferenceUtils.put(app, "token", "");
        VerifyPhoneActivity verifying = open(VerifyPhoneActivity.class, verify);
        click(verifying, R.id.getVcode);
        // The countdown text shows that the code request was sent, so smsCode has a code to read
        // afterwards.
        waitUntil(() -> "60 s".equals(verifying.getVcode.getText().toString()));
        type(verifying, R.id.et_vcode, smsCode("13900139000"));
        click(verifying, R.id.btn_ok);
        assertStarted(MainActivity.class, nextStarted(verifying));
        // The backend's login endpoint confirms that the account now accepts phone login, read as
        // meta.code 200 in the JSON reply.
        assertEquals(200, call("POST", "/login", null, "login_name=13900139000&password=123456&grant_type=password")
                .getAsJsonObject("meta").get("code").getAsInt());
    }

    @Test
    public void weiboLoginWithoutTheWeiboClientSaysSo() {
        for (int i = 0; i < 2; i++) { // the second time on a new screen, the first one closed
            org.robolectric.android.controller.ActivityController<LoginActivity> screen =
                    org.robolectric.Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
            LoginActivity login = screen.get();
            java.util.ArrayList<android.view.View> weibo = new java.util.ArrayList<>();
            login.getWindow().getDecorView().findViewsWithText(weibo, "微博登录", android.view.View.FIND_VIEWS_WITH_TEXT);
            weibo.get(0).performClick();
            waitForToast("微博登录异常");
            // On the second pass, this checks that the shared login manager points at the new
            // screen and not at the one destroyed in the first pass.
            assertSame("signs in over this screen", login, ((unnamed.WeiboLoginManager) unnamed.LoginManagerHolder.getInstance()).activity);
            login.onActivityResult(32973, android.app.Activity.RESULT_CANCELED, null); // cancelled, no data
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aNewPhoneSignsUpWithItsSmsCodeAndReachesMain() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_signup);
        Intent signUpIntent = nextStarted(login);
        assertStarted(SignUpActivity.class, signUpIntent);
        SignUpActivity signUp = open(SignUpActivity.class, signUpIntent);

        type(signUp, R.id.et_phone, "12345");
        click(signUp, R.id.getVcode);
        waitForToast("请输入正确手机号");
        type(signUp, R.id.et_phone, "13700137000");
        click(signUp, R.id.getVcode);
        waitUntil(() -> "60 s".equals(signUp.getVcode.getText().toString()));
        type(signUp, R.id.et_vcode, smsCode("13700137000"));
        // Three characters is under the six-character minimum, so the form stops before
        // submitting, even though the code is valid.
        type(signUp, R.id.et_pwd, "abc");
        click(signUp, R.id.btn_ok);
        waitForToast("密码不能少于6位");
        type(signUp, R.id.et_pwd, "secret1");
        click(signUp, R.id.btn_ok);

        assertStarted(MainActivity.class, nextStarted(login));
        assertTrue(signUp.isFinishing());
        assertTrue(UserSession.getUserInfo(app).contains("13700137000"));
    }

    @Test
    public void signUpRefusesAWrongCode() throws Exception {
        SignUpActivity signUp = open(SignUpActivity.class, new Intent());
        type(signUp, R.id.et_phone, "13700137001");
        click(signUp, R.id.getVcode);
        waitUntil(() -> "60 s".equals(signUp.getVcode.getText().toString()));
        // Picks a code that cannot match: if the real code is 000000 the test types 111111,
        // otherwise 000000, so the server must reject it.
        type(signUp, R.id.et_vcode, "000000".equals(smsCode("13700137001")) ? "111111" : "000000");
        type(signUp, R.id.et_pwd, "secret1");
        click(signUp, R.id.btn_ok);
        waitForToast("验证码错误");
        assertEquals(null, UserSession.getAccessToken(app));
    }

    @Test
    public void forgetPasswordChecksInOrderThenResetsWithTheCode() throws Exception {
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, new Intent());
        // Five client checks run in order, and each is reached only once the earlier fields are
        // filled: empty phone, empty code, empty password, length under six, then two differing
        // new passwords. The code 123 gets past the empty check because only the server checks its
        // value.
        click(reset, R.id.btn_ok);
        waitForToast("手机号不能为空");
        type(reset, R.id.et_phone, "13800138000");
        click(reset, R.id.btn_ok);
        waitForToast("验证码不能为空");
        type(reset, R.id.et_vcode, "123");
        click(reset, R.id.btn_ok);
        waitForToast("密码不能为空");
        type(reset, R.id.et_new_pwd, "abc");
        type(reset, R.id.et_new_pwd2, "abc");
        click(reset, R.id.btn_ok);
        waitForToast("密码不能少于6位");
        type(reset, R.id.et_new_pwd, "newpass1");
        type(reset, R.id.et_new_pwd2, "newpass2");
        click(reset, R.id.btn_ok);
        waitForToast("两次密码不一致");

        // The code is requested only after every client check has been seen. Making the passwords
        // match then lets the form submit, and the server refuses the stale code 123.
        click(reset, R.id.getVcode);
        waitUntil(() -> "60 s".equals(reset.getVcode.getText().toString()));
        type(reset, R.id.et_new_pwd2, "newpass1");
        click(reset, R.id.btn_ok);
        waitForToast("验证码错误");
        type(reset, R.id.et_vcode, smsCode("13800138000"));
        click(reset, R.id.btn_ok);
        waitForToast("重置密码成功!");
        // Logging in with the new password through the backend proves the reset took effect.
        assertEquals(200, call("POST", "/login", null, "login_name=13800138000&password=newpass1&grant_type=password")
                .getAsJsonObject("meta").get("code").getAsInt());
    }

    @Test
    public void verifyPhoneAcceptsTheCodeAndOpensMain() throws Exception {
        String token = TestBackend.loginAs(app, "test@example.com", "123456");
        Intent intent = new Intent(app, VerifyPhoneActivity.class).putExtra("", "13900139000");
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class, intent);
        // The phone field is filled from the intent extra when the screen opens.
        assertEquals("13900139000", verify.et_phone.getText().toString());
        click(verify, R.id.getVcode);
        waitUntil(() -> "60 s".equals(verify.getVcode.getText().toString()));
        type(verify, R.id.et_vcode, smsCode("13900139000"));
        click(verify, R.id.btn_ok);
        assertStarted(MainActivity.class, nextStarted(verify));
        JsonObject me = call("GET", "/me", token, null).getAsJsonObject("data");
        assertTrue(me.get("phone_verified").getAsBoolean());
    }

    @Test
    public void otherVersionEntryScreensOpenAndWork() throws Exception {
        // The activities in package com.zalvara.app share names with those in this package but use
        // other view ids, such as viewPager and skip, so each is named in full.
        com.zalvara.app.GuideActivity guide = open(com.zalvara.app.GuideActivity.class, new Intent());
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter().getCount());
        click(guide, R.id.skip);
        assertStarted(AfterGuideActivity.class, nextStarted(guide));

        AfterGuideActivity after = open(AfterGuideActivity.class, new Intent());
        click(after, R.id.btn_login);
        assertStarted(LoginActivity.class, nextStarted(after));
        click(after, R.id.btn_signup);
        assertStarted(SignUpActivity.class, nextStarted(after));
        // Posting a FinishActivityEvent for this class on the bus must finish the screen. The
        // check follows at once with no wait, so the subscriber has to act within post.
        BusProvider.getInstance().post(new FinishActivityEvent(AfterGuideActivity.class));
        assertTrue(after.isFinishing());

        com.zalvara.app.ForgetPasswordActivity reset = open(com.zalvara.app.ForgetPasswordActivity.class, new Intent());
        type(reset, R.id.et_phone, "13800138000");
        click(reset, R.id.getVcode);
        waitUntil(() -> "60 s".equals(((TextView) reset.findViewById(R.id.getVcode)).getText().toString()));
        type(reset, R.id.et_vcode, smsCode("13800138000"));
        type(reset, R.id.et_new_pwd, "other12");
        type(reset, R.id.et_new_pwd2, "other12");
        click(reset, R.id.btn_ok);
        waitForToast("重置密码成功!");

        // A session for the email account is stored before the verify screen opens, as in the
        // login path.
        TestBackend.loginAs(app, "test@example.com", "123456");
        com.zalvara.app.VerifyPhoneActivity verify = open(com.zalvara.app.VerifyPhoneActivity.class,
                new Intent().putExtra("", "13900139000"));
        click(verify, R.id.getVcode);
        waitUntil(() -> "60 s".equals(((TextView) verify.findViewById(R.id.getVcode)).getText().toString()));
        type(verify, R.id.et_vcode, smsCode("13900139000"));
        click(verify, R.id.btn_ok);
        assertStarted(MainActivity.class, nextStarted(verify));
    }
}
