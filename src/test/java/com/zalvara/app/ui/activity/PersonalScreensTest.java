/*
 * Drives the personal tab's screens against a test backend that is started and logged in as one
 * user before each test and stopped after it. The token from that login is reused to create data
 * through the backend and to check what the screens sent. Each test opens activities directly and
 * acts on their views or posts on the event bus. It then checks the next started intent, a toast,
 * preferences or the backend's stored state. Helpers lay out recycler views at a fixed size so
 * rows exist, tap rows with touch events, confirm the latest dialog and create feeds, and the feed
 * and push screens of both packages are exercised.
 */
package com.zalvara.app.ui.activity;

import static com.zalvara.app.TestBackend.call;
import static com.zalvara.app.TestBackend.click;
import static com.zalvara.app.TestBackend.nextStarted;
import static com.zalvara.app.TestBackend.open;
import static com.zalvara.app.TestBackend.type;
import static com.zalvara.app.TestBackend.waitForToast;
import static com.zalvara.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.TestBackend;
import com.zalvara.app.bean.JobFeedDetail;
import com.zalvara.app.bean.Region;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.SelectCityEvent;
import com.zalvara.app.event.SelectZhiweiEvent;
import com.zalvara.app.test.Test;
import com.zalvara.app.ui.view.BottomLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceUtils;
import unnamed.UserSession;

/** The personal tab and its screens: account, about, favourites, feedback, push settings, feeds. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
    /**
     * Application context used for login and for reading the session and preference stores.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set at login in setUp and replaced after the backend restarts in the push test, so feed and
     * call0 always send the current one.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Login needs the backend already running, so it follows start.
        token = TestBackend.loginAs(app, "13800138000", "123456");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Presses the positive button of the most recently shown alert dialog only. It must run right
     * after the click that shows the intended dialog; with two dialogs open it confirms the later
     * one.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits until the adapter holds exactly rows items, then measures and lays out at 720×1200 so
     * the RecyclerView creates child views; without this pass getChildAt returns null. Returns the
     * same list so calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    /**
     * Dispatches a down and then an up event at (10,10) instead of calling performClick, so row
     * handlers that react to touches see a tap; each event is recycled once dispatched.
     */
    private static void tap(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Creates a feed through the backend with region 1, keyword Android, financing type 4, salary
     * 5000–30000 and push on, and returns the new id read from data.id.
     */
    private String feed(String name) throws Exception {
        return call("POST", "/job_feeds", token, "feed_name=" + name + "&regions=1&keyword=Android&financing_type=4"
                + "&salary_range=5000,30000&is_push=true").getAsJsonObject("data").get("id").getAsString();
    }

    @org.junit.Test
    public void thePersonalTabOpensEachScreenAndLogsOut() throws Exception {
        // The fourth child of the bottom bar selects the personal tab, whose header shows the
        // logged-in user's name.
        MainActivity main = open(MainActivity.class, new Intent());
        ((BottomLayout) main.findViewById(R.id.main_bottom)).getChildAt(3).performClick();
        View header = main.findViewById(R.id.layout_user);
        assertEquals("zhangsan", ((TextView) header.findViewById(R.id.tv_username)).getText().toString());
        assertNotNull("the avatar's placeholder", ((ImageView) header.findViewById(R.id.avatar)).getDrawable());
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so
        // changing one needs the same change in the other.
        int[] rows = {R.id.layout_user, R.id.jobFeedManage, R.id.tv_favorite, R.id.pushSetting, R.id.tv_feedback, R.id.about};
        Class<?>[] screens = {AccountActivity.class, JobFeedManageActivity.class, FavoriteJobActivity.class,
                PushSettingActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        AboutActivity about = open(AboutActivity.class, new Intent());
        // Only the ending is fixed, so any prefix before the version number passes.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0"));

        AccountActivity account = open(AccountActivity.class, new Intent());
        assertEquals("zhangsan", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("13800138000", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        // Logout must start LoginActivity, clear the local session and end the token on the
        // backend, which the 401 from /me confirms.
        click(account, R.id.btn_logout);
        Intent login = nextStarted(account);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(UserSession.isLoggedIn(app));
        assertEquals(401, call("GET", "/me", token, null).getAsJsonObject("meta").get("code").getAsInt());

        // Logged out, only feedback and about open; the other rows ask for a login.
        click(main, R.id.tv_favorite);
        // main is the instance opened before logout, so the rows must read the session when
        // clicked.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.about);
        assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @org.junit.Test
    public void favouritesPageByFifteenCancelAndOpen() throws Exception {
        // Favourites ids 1010 through 1024, fifteen jobs, matching the first page the wait below
        // expects.
        for (int id = 1010; id < 1025; id++) {
            call("POST", "/me/faved_jobs/" + id, token, "");
        }
        FavoriteJobActivity faved = open(FavoriteJobActivity.class, new Intent());
        ListView list = (ListView) faved.findViewById(R.id.listView);
        waitUntil(() -> faved.list.size() == 15);

        // The second row, bound into the first's recycled view, has no city.
        View recycled = list.getAdapter().getView(0, null, list);
        // Only the local copy loses its city; the backend keeps its value.
        faved.list.get(1).company_city = null;
        // Read before the cancel, since the list shifts once row 1 is removed.
        String second = faved.list.get(1).id;
        list.getAdapter().getView(1, recycled, list).findViewById(R.id.cancelFaved).performClick();
        waitUntil(() -> faved.list.size() == 14);
        // The quotes keep the check from matching a longer id that contains this one.
        assertFalse(call("GET", "/me/faved_jobs?limit=20&offset=0", token, null).toString().contains("\"" + second + "\""));
        // After the cancel the list holds 14, and scrolling to the end must load another page,
        // reaching 16.
        MainScreenTest.scrollToEnd(list);
        waitUntil(() -> faved.list.size() == 16);
        faved.goJobDetail(1);
        Intent detail = nextStarted(faved);
        // The intent must carry the id at index 1 of the list as it stands after the cancel and
        // the extra page.
        assertEquals(faved.list.get(1).id, detail.getStringExtra("job_id"));
    }

    @org.junit.Test
    public void feedbackNeedsContentAndReachesTheBackend() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        // Sending with nothing typed must be refused with a toast.
        click(feedback, R.id.btn_send);
        waitForToast("内容反馈...");
        type(feedback, R.id.et_feed_email, "me@example.com");
        type(feedback, R.id.et_feed_content, "很好用");
        // Runs pending main-thread tasks so the typed text is handled before sending.
        ShadowLooper.idleMainLooper();
        click(feedback, R.id.btn_send);
        waitForToast("反馈成功");
        // The stub endpoint is read without a token and must hold the sent content.
        assertTrue(call("GET", "/stub/feedback", null, null).toString().contains("很好用"));

        // The same flow on the feedback screen in com.zalvara.app, with content only and no email.
        com.zalvara.app.FeedbackActivity other = open(com.zalvara.app.FeedbackActivity.class, new Intent());
        type(other, R.id.et_feed_content, "旧版反馈");
        click(other, R.id.btn_send);
        waitForToast("反馈成功");
        assertTrue(call("GET", "/stub/feedback", null, null).toString().contains("旧版反馈"));
    }

    @org.junit.Test
    public void pushSwitchesAreSavedAndErrorsOfferAReload() throws Exception {
        // One feed with push on, so the screen shows one row whose switch starts checked.
        String id = feed("安卓");
        PushSettingActivity push = open(PushSettingActivity.class, new Intent());
        RecyclerView list = laidOut(push.mRecyclerView, 1);
        CompoundButton toggle = (CompoundButton) list.getChildAt(0).findViewById(R.id.push);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The save is polled for, because the switch click must send is_push false for that feed
        // to the backend.
        waitUntil(() -> !call0("/job_feeds/" + id).get("is_push").getAsBoolean());

        // With the backend stopped the load fails, and the error view attached to the screen must
        // show its reload button.
        TestBackend.stop();
        PushSettingActivity failing = open(PushSettingActivity.class, new Intent());
        View reload = failing.view_attach.findViewById(R.id.btn_reload);
        waitUntil(reload::isShown);
        TestBackend.restart();
        // A fresh login follows the restart, and the new token replaces the field used by call0
        // and feed.
        token = TestBackend.loginAs(app, "13800138000", "123456");
        // Gives the reload one row to show.
        feed("设计");
        reload.performClick();
        laidOut(failing.mRecyclerView, 1);

        // The push screen in com.zalvara.app, reached by view id since it is a different class.
        com.zalvara.app.PushSettingActivity other = open(com.zalvara.app.PushSettingActivity.class, new Intent());
        RecyclerView rows = laidOut((RecyclerView) other.findViewById(R.id.recyclerView), 1);
        ((CompoundButton) rows.getChildAt(0).findViewById(R.id.push)).performClick();
        // Only one feed is listed after the restart, as the row count above shows, so entry 0 is
        // the row just toggled.
        String designId = call("GET", "/job_feeds", token, null).getAsJsonObject("data").getAsJsonArray("feeds_list")
                .get(0).getAsJsonObject().get("id").getAsString();
        waitUntil(() -> !call0("/job_feeds/" + designId).get("is_push").getAsBoolean());
    }

    /**
     * GETs a path with the current token and returns its data object. Checked exceptions are
     * turned into AssertionError, so the lambdas passed to waitUntil need not handle them.
     */
    private JsonObject call0(String path) {
        try {
            return call("GET", path, token, null).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @org.junit.Test
    public void aFeedIsCreatedEditedAndDeleted() throws Exception {
        JobFeedManageActivity manage = open(JobFeedManageActivity.class, new Intent());
        // Lets the screen finish loading its empty list before a feed is added.
        ShadowLooper.idleMainLooper();
        click(manage, R.id.addJobFeed);
        JobFeedEditActivity create = open(JobFeedEditActivity.class, nextStarted(manage));
        // Messages in the order the form checks its fields: each pass fills in one more field
        // before pressing OK. For example, pass 0 has nothing filled and expects the name message,
        // and pass 1 has the name typed and expects the position message.
        String[] checks = {"请输入订阅名称", "至少添加一个职位", "至少添加一个城市", "至少选择一个公司阶段", "请完善薪资范围"};
        for (int i = 0; i < checks.length; i++) {
            if (i == 1) type(create, R.id.name, "安卓订阅");
            // The position and city pickers are skipped; their result events are posted on the bus
            // instead.
            if (i == 2) BusProvider.getInstance().post(new SelectZhiweiEvent("Android 开发工程师"));
            if (i == 3) BusProvider.getInstance().post(new SelectCityEvent(region(2, "上海")));
            if (i == 4) create.grow.setChecked(true);
            ShadowLooper.idleMainLooper();
            click(create, R.id.btn_ok);
            waitForToast(checks[i]);
        }
        // Salaries are typed high first, 30000 then 8000; the form must order them, as the check
        // of salary01 and the stored 8000,30000 show.
        type(create, R.id.salary01, "30000");
        type(create, R.id.salary02, "8000");
        ShadowLooper.idleMainLooper();
        click(create, R.id.btn_ok);
        waitForToast("创建成功");
        assertEquals("8000", create.salary01.getText().toString());

        RecyclerView list = laidOut(manage.mRecyclerView, 1);
        JsonObject created = call0("/job_feeds/" + manage.list.get(0).id);
        assertEquals("8000,30000", created.get("salary_range").getAsString());
        // Checking grow alone must store financing types 6,7,8.
        assertEquals("6,7,8", created.get("financing_type").getAsString());
        // The city id comes from region(2, ...) posted above.
        assertEquals("2", created.get("feed_cities").getAsString());

        // Tapping the row opens the edit form for that feed, which must show the stored name with
        // only grow checked.
        tap(list.getChildAt(0));
        Intent editIntent = nextStarted(manage);
        JobFeedEditActivity edit = open(JobFeedEditActivity.class, editIntent);
        assertEquals("安卓订阅", edit.name.getText().toString());
        assertTrue(edit.grow.isChecked());
        assertFalse(edit.start.isChecked());
        type(edit, R.id.name, "新名字");
        ShadowLooper.idleMainLooper();
        click(edit, R.id.btn_ok);
        waitForToast("更新成功");
        String id = manage.list.get(0).id;
        assertEquals("新名字", call0("/job_feeds/" + id).get("name").getAsString());

        // A detail with a name but no salary range must still open the edit form.
        JobFeedDetail noRange = new JobFeedDetail();
        noRange.setName("无薪资");
        JobFeedEditActivity bare = open(JobFeedEditActivity.class, new Intent().putExtra("job_feed_detail", noRange).putExtra("feed_id", id));
        assertEquals("a feed without a salary range opens", "无薪资", bare.name.getText().toString());

        // Marks this feed as selected, so deleting it must reset select_feedid to empty and
        // select_feed to 全部职位.
        PreferenceUtils.put(app, "select_feedid", id);
        PreferenceUtils.put(app, "select_feed", "新名字");
        laidOut(manage.mRecyclerView, 1).getChildAt(0).findViewById(R.id.rl_delete).performClick();
        confirm();
        // The default x keeps the wait going until the key is written as empty, not just absent.
        waitUntil(() -> "".equals(PreferenceUtils.get(app, "select_feedid", "x")));
        assertEquals("全部职位", PreferenceUtils.get(app, "select_feed", ""));
        assertEquals(0, call("GET", "/job_feeds", token, null).getAsJsonObject("data").getAsJsonArray("feeds_list").size());
    }

    private static Region region(int id, String name) {
        Region region = new Region();
        region.id = id;
        region.name = name;
        return region;
    }

    @org.junit.Test
    public void theOtherManageScreenFindsFeedsByIdWhileRequestsOverlap() throws Exception {
        // Three feeds, the third saved as the selected one.
        feed("甲");
        String second = feed("乙");
        PreferenceUtils.put(app, "select_feedid", feed("丙"));
        com.zalvara.app.jobfeed.JobFeedManageActivity manage = open(com.zalvara.app.jobfeed.JobFeedManageActivity.class, new Intent());
        RecyclerView list = laidOut((RecyclerView) manage.findViewById(R.id.recyclerView), 3);
        View first = list.getChildAt(0), middle = list.getChildAt(1), last = list.getChildAt(2);
        assertEquals("乙", ((TextView) middle.findViewById(R.id.jobFeedName)).getText().toString());
        // Opens delete dialogs for the last row and then the first; confirm presses the later one,
        // so only the first row's delete runs now.
        last.findViewById(R.id.rl_delete).performClick();
        android.app.AlertDialog deleteLast = ShadowAlertDialog.getLatestAlertDialog();
        first.findViewById(R.id.rl_delete).performClick();
        android.app.AlertDialog deleteFirst = ShadowAlertDialog.getLatestAlertDialog();
        confirm();
        TestBackend.stepUntil(() -> !deleteFirst.isShowing());
        Thread.sleep(500); // the first row's delete is answered, and waits in the queue
        // The middle row is tapped while the first row's delete is still pending. It must still
        // open feed 乙 by its id, not by a position shifted by the removal.
        tap(middle);
        assertEquals(second, nextStarted(manage).getStringExtra("feed_id"));
        // Confirms the dialog left open for the last row. The remaining row count of one and the
        // cleared select_feedid show that both deletes went through and that this one removed the
        // selected feed.
        deleteLast.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "".equals(PreferenceUtils.get(app, "select_feedid", "x")));
    }

    @org.junit.Test
    public void theOtherFeedScreensCreateEditAndDelete() throws Exception {
        com.zalvara.app.jobfeed.JobFeedManageActivity manage = open(com.zalvara.app.jobfeed.JobFeedManageActivity.class, new Intent());
        // setUp creates no feeds, so the empty view must show.
        waitUntil(() -> manage.findViewById(R.id.view_empty).isShown());
        click(manage, R.id.addJobFeed);
        com.zalvara.app.jobfeed.JobFeedEditActivity create = open(com.zalvara.app.jobfeed.JobFeedEditActivity.class, nextStarted(manage));
        type(create, R.id.name, "旧版订阅");
        BusProvider.getInstance().post(new SelectZhiweiEvent("产品经理"));
        BusProvider.getInstance().post(new SelectCityEvent(region(1, "北京")));
        type(create, R.id.salary01, "5000");
        type(create, R.id.salary02, "20000");
        // addZhiwei must start AddZhiWeiActivity, while the form keeps its fields for the OK press
        // that follows.
        click(create, R.id.addZhiwei);
        assertEquals(AddZhiWeiActivity.class.getName(), nextStarted(create).getComponent().getClassName());
        click(create, R.id.btn_ok);
        waitForToast("创建成功");
        JsonObject created = call("GET", "/job_feeds", token, null).getAsJsonObject("data").getAsJsonArray("feeds_list")
                .get(0).getAsJsonObject();
        assertEquals("旧版订阅", created.get("name").getAsString());

        RecyclerView list = laidOut((RecyclerView) manage.findViewById(R.id.recyclerView), 1);
        tap(list.getChildAt(0));
        com.zalvara.app.jobfeed.JobFeedEditActivity edit = open(com.zalvara.app.jobfeed.JobFeedEditActivity.class, nextStarted(manage));
        assertEquals("旧版订阅", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        type(edit, R.id.name, "改过的");
        click(edit, R.id.btn_ok);
        waitForToast("更新成功");
        assertEquals("改过的", call0("/job_feeds/" + created.get("id").getAsString()).get("name").getAsString());

        // A fresh layout is taken before deleting the one row, and the wait then polls the backend
        // until no feeds remain.
        laidOut((RecyclerView) manage.findViewById(R.id.recyclerView), 1).getChildAt(0).findViewById(R.id.rl_delete).performClick();
        confirm();
        waitUntil(() -> call0("/job_feeds").getAsJsonArray("feeds_list").size() == 0);

        // Clicking the first content view of the com.zalvara.app.test screen must leave it open.
        Test start = open(Test.class, new Intent());
        ((android.view.ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(start.isFinishing());
    }
}
