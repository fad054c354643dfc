/*
 * Exercises the logged-in screens under Robolectric against TestBackend. setUp starts the backend
 * and logs one account in, keeping its token so tests can read the backend's own records with call
 * and compare them with what the screens show. Tests open the main screen, a job's detail, its
 * company page and the share sheet, and drive them with clicks and list item clicks. They wait
 * with waitUntil for asynchronous loads. Static helpers find a list, scroll it to its end, count
 * shown tabs, open a job and wait for it, confirm a dialog and check applied jobs.
 */
package com.zalvara.app.ui.activity;

import static com.zalvara.app.TestBackend.call;
import static com.zalvara.app.TestBackend.click;
import static com.zalvara.app.TestBackend.nextStarted;
import static com.zalvara.app.TestBackend.open;
import static com.zalvara.app.TestBackend.waitForToast;
import static com.zalvara.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.TestBackend;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshUnreadEvent;
import com.zalvara.app.resume.MobileResumeEditActivity;
import com.zalvara.app.service.UpdateJobFeedService;
import com.zalvara.app.ui.fragment.JobFragment;
import com.zalvara.app.ui.view.BottomLayout;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;
import com.zalvara.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtils;

/** The main screen, the jobs tab, a job's detail, its company and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Access token of the account logged in by setUp, used for backend calls made as that user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        token = TestBackend.loginAs(app, "13800138000", "123456");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Returns the view with id listView under root. findViewById returns null when there is none,
     * and the cast lets null through.
     */
    static ListView listOf(View root) {
        return (ListView) root.findViewById(R.id.listView);
    }

    /** Scrolls the list to its end and lets it come to rest there. */
    static void scrollToEnd(ListView list) {
        // The adapter must be set and non-empty, since an empty one gives index -1. Idling the
        // main looper lets the list lay out at its new position before the scroll listener is told
        // the list is idle, so a listener that pages on rest sees the last row in view.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Counts direct children of the fragment container that are VISIBLE, so INVISIBLE and GONE
     * both count as hidden. With four tab views and one shown, it returns 1.
     */
    private static int visibleTabs(MainActivity main) {
        ViewGroup container = (ViewGroup) main.findViewById(R.id.fragment_container);
        int n = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            n += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void mainSwitchesTabsKeepsThemAndExitsOnASecondBack() {
        MainActivity main = open(MainActivity.class, new Intent());
        BottomLayout bottom = (BottomLayout) main.findViewById(R.id.main_bottom);
        ViewGroup container = (ViewGroup) main.findViewById(R.id.fragment_container);
        waitUntil(() -> container.getChildCount() == 4);
        assertEquals("only the jobs tab shows at first", 1, visibleTabs(main));
        // A separate screen is built and recreated. Four children after recreation shows the tabs
        // are restored, not added a second time.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("a recreated screen holds four tabs, one shown", 4,
                ((ViewGroup) recreated.findViewById(R.id.fragment_container)).getChildCount());
        assertEquals(1, visibleTabs(recreated));
        // Kept for later: the same view object back in the container means the tab was hidden and
        // shown again, not rebuilt.
        View jobsView = main.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // A tap on the left of the jobs title bar stays on the jobs tab, above the others.
        int[] at = new int[2];
        container.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends down then up 10 px inside the container's top-left corner, in window
            // coordinates. Times of 0 and a meta state of 0 are enough for a tap.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Visits tabs 3, 2, 1 and 0 in that order, requiring exactly one shown tab after each, and
        // ends back on the jobs tab.
        for (int tab = 3; tab >= 0; tab--) {
            bottom.getChildAt(tab).performClick();
            waitUntil(() -> visibleTabs(main) == 1);
        }
        assertTrue("the jobs tab is the same view, state kept", jobsView.getParent() == container);
        bottom.getChildAt(2).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_default_resume).isShown());

        SystemClock.sleep(2000); // the device has been up a while
        // The first press only shows the two_exit toast. The second, 2000 ms later, still does not
        // finish, so it counts as a new first press. The third, with no time passed, closes the
        // screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.two_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SystemClock.sleep(2000);
        main.onBackPressed();
        assertFalse("presses 2 s apart do not exit", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadJobsShowTheBadgeOnTheJobsTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        View badge = ((ViewGroup) ((BottomLayout) main.findViewById(R.id.main_bottom)).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());

        // A feed, then a new job that matches it: the service adds up the unread counts.
        call("POST", "/job_feeds", token, "feed_name=安卓&regions=1&keyword=Android&financing_type=4&salary_range=1000,50000&is_push=true");
        call("POST", "/stub/jobs", null, "company_id=101&title=Android+新人&region=1&salary_start=9000");
        // The service is created through Robolectric and onStartCommand is called directly. It
        // works on the feed and job posted just above.
        UpdateJobFeedService service = Robolectric.setupService(UpdateJobFeedService.class);
        service.onStartCommand(new Intent(), 0, 1);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // Zero unread must hide the badge. The check follows the post at once, so the subscriber
        // has to act within post.
        BusProvider.getInstance().post(new RefreshUnreadEvent(0));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void jobsTabPagesPopularJobsSwitchesToAFeedAndOpensAJob() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        JobFragment jobs = (JobFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> jobs.getView() != null && listOf(jobs.getView()).getAdapter() != null);
        ListView list = listOf(jobs.getView());
        waitUntil(() -> list.getAdapter().getCount() > 20);
        assertEquals("20 rows and the footer", 21, list.getAdapter().getCount());
        // Opening the main screen must have scheduled an alarm whose PendingIntent targets
        // UpdateJobFeedService. The PendingIntent's shadow gives back the intent saved in it.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(UpdateJobFeedService.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // Scrolling to the end loads the rest: 31 jobs are on shelf, and the list says it is done.
        scrollToEnd(list);
        // 32 is the 31 jobs plus the footer row. The finish view then shows that no more pages
        // remain.
        waitUntil(() -> list.getAdapter().getCount() == 32);
        assertEquals(View.VISIBLE, jobs.getView().findViewById(R.id.finish).getVisibility());

        // The title menu lists the user's feeds; picking one shows its jobs and is kept.
        JsonObject feed = call("POST", "/job_feeds", token, "feed_name=设计&regions=1,4&keyword=设计师&financing_type=3,4,5,1&salary_range=1000,50000&is_push=true")
                .getAsJsonObject("data");
        jobs.getView().findViewById(R.id.center).performClick();
        ViewGroup menu = (ViewGroup) jobs.getView().findViewById(R.id.layout_jobfeed_menu);
        // Two entries: the all-jobs item at index 0 and the one feed posted above at index 1.
        waitUntil(() -> menu.getChildCount() == 2);
        assertEquals("全部职位", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(1).performClick();
        // The chosen feed's id is stored under select_feedid, which is how the choice is kept.
        assertEquals(feed.get("id").getAsString(), PreferenceUtils.get(app, "select_feedid", ""));
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("设计", ((TextView) jobs.getView().findViewById(R.id.tv_main_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(main);
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("job_id"));
        click(main, R.id.search);
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Opens the detail for a job id and blocks until currentJob is non-null, so callers can read
     * the filled views.
     */
    static JobDetailActivity openJob(String jobId) {
        JobDetailActivity detail = open(JobDetailActivity.class, new Intent().putExtra("job_id", jobId));
        waitUntil(() -> detail.currentJob != null);
        return detail;
    }

    /**
     * Clicks the positive button of the most recent AlertDialog. A dialog must already be shown;
     * otherwise getLatestAlertDialog gives null and this throws.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Scans the user's applied jobs from the backend, comparing each job_id as a string, and
     * returns false for an empty list. The reply must hold a data array, or getAsJsonArray fails.
     */
    static boolean appliedTo(String token, String jobId) throws Exception {
        for (com.google.gson.JsonElement e : call("GET", "/me/applied_jobs", token, null).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("job_id").getAsString().equals(jobId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aJobIsAppliedToWithTheDefaultResumeAndShowsApplied() throws Exception {
        JobDetailActivity detail = openJob("1001");
        // The label is awaited because the button is set only after the job loads.
        waitUntil(() -> "投递".contentEquals(detail.btn_apply.getText()));
        assertEquals("Android 开发工程师", detail.job_title.getText().toString());
        assertNotNull("the logo's placeholder", detail.iv_com.getDrawable());
        assertTrue(detail.company_city.getText().toString().contains("起薪: 18K"));
        // Apply first asks for confirmation, which confirm accepts. Success must leave the button
        // disabled with the applied label.
        click(detail, R.id.btn_apply);
        confirm();
        waitForToast("投递成功");
        waitUntil(() -> "已投递".contentEquals(detail.btn_apply.getText()));
        assertFalse(detail.btn_apply.isEnabled());
        assertTrue(appliedTo(token, "1001"));
    }

    @Test
    public void applyingWithoutAMobileResumeOpensTheEditorInApplyMode() throws Exception {
        // Flips the default flag of resume 501 before the job opens. The rest of the test expects
        // apply to open the resume editor with apply_job set to 1003, and no application to be
        // recorded.
        call("POST", "/me/resumes/501/default_toggle", token, "");
        JobDetailActivity detail = openJob("1003");
        click(detail, R.id.btn_apply);
        confirm();
        Intent edit = nextStarted(detail);
        assertEquals(MobileResumeEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("apply", false));
        assertEquals("1003", edit.getStringExtra("apply_job"));
        assertFalse(appliedTo(token, "1003"));
    }

    @Test
    public void anExpiredJobOrNoLoginIsRefused() throws Exception {
        JobDetailActivity expired = openJob("1007");
        // The more view may not exist until the loaded job's layout is set, so its presence is
        // checked before isEnabled.
        waitUntil(() -> expired.findViewById(R.id.more) != null && !expired.more.isEnabled());
        ArrayList<View> found = new ArrayList<>();
        expired.view_attach.findViewsWithText(found, "该职位已过期", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());

        PreferenceUtils.put(app, "token", "");
        JobDetailActivity loggedOut = openJob("1002");
        click(loggedOut, R.id.btn_apply);
        confirm();
        waitForToast("请先登录");
        // After the refusal the button stays enabled, so apply can be tried again.
        assertTrue(loggedOut.btn_apply.isEnabled());
    }

    @Test
    public void theCompanyPageShowsTheCompanyAndItsJobs() {
        JobDetailActivity detail = openJob("1001");
        click(detail, R.id.ll_company);
        Intent company = nextStarted(detail);
        // 101 is also the company id the stub job in the badge test is posted with.
        assertEquals("101", company.getStringExtra("company_id"));
        CompanyPageActivity page = open(CompanyPageActivity.class, company);
        ListView jobs = listOf(page.getWindow().getDecorView());
        waitUntil(() -> jobs.getAdapter().getCount() == 7);
        waitUntil(() -> "云帆科技".contentEquals(((TextView) page.findViewById(R.id.company_name)).getText()));
        // Builds a fresh row view for position 1 from the adapter and clicks it with position and
        // id 1. That row must open job 1002.
        jobs.performItemClick(jobs.getAdapter().getView(1, null, jobs), 1, 1);
        Intent job = nextStarted(page);
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1002", job.getStringExtra("job_id"));
    }

    @Test
    public void theShareSheetFavesAndUnfavesAndShares() throws Exception {
        JobDetailActivity detail = openJob("1001");
        click(detail, R.id.more);
        Intent shareIntent = nextStarted(detail);
        org.robolectric.android.controller.ActivityController<ShareActivity> sheet =
                Robolectric.buildActivity(ShareActivity.class, shareIntent).setup();
        ShareActivity share = sheet.get();
        TextView faved = (TextView) share.findViewById(R.id.btn_faved);
        waitUntil(() -> "收藏职位".contentEquals(faved.getText()));
        // Advancing the main looper 400 ms lets the sheet's timed UI settle before the click. The
        // same step is repeated later before the closing check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        faved.performClick();
        waitForToast("收藏成功");
        // The faves list is read from the backend, and the job id is matched in its quoted JSON
        // form.
        assertTrue(call("GET", "/me/faved_jobs?limit=15&offset=0", token, null).toString().contains("\"1001\""));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("the sheet slid away and closed", share.isFinishing());

        ShareActivity again = open(ShareActivity.class, shareIntent);
        TextView unfave = (TextView) again.findViewById(R.id.btn_faved);
        waitUntil(() -> "取消收藏".contentEquals(unfave.getText()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        unfave.performClick();
        waitForToast("取消收藏");
        assertFalse(call("GET", "/me/faved_jobs?limit=15&offset=0", token, null).toString().contains("\"1001\""));

        ShareActivity third = open(ShareActivity.class, shareIntent);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        click(third, R.id.wx);
        // The WeChat share shows only as a log line starting with share_wechat_chat, so the test
        // waits for that line to be written.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("share_wechat_chat")));
        ShareActivity fourth = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        click(fourth, R.id.sina);
        Intent weibo = nextStarted(fourth);
        // The intent the Weibo button started is passed back through onNewIntent, and the sheet
        // must answer it with the network error toast.
        fourth.onNewIntent(weibo);
        waitForToast("网络错误");

        // WeChat's reply starts <package>.wxapi.WXEntryActivity, which shows the result and closes.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 means success in the WeChat SDK. The response is written into the bundle that
        // MMessageActV2 sends to this package.
        resp.errCode = 0;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = app.getPackageName();
        reply.content = "weixin://sendresp";
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        reply.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, reply);
        // The start was made from the application context, so it is read from the application's
        // shadow, not an activity's.
        Intent replied = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(replied, 0).activityInfo.targetActivity);
        WXEntryActivity wx = open(WXEntryActivity.class, replied);
        waitForToast("分享成功");
        assertTrue(wx.isFinishing());
    }
}
