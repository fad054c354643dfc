/*
 * Drives the resume screens in Robolectric against the backend that TestBackend starts, then
 * checks both what the screens show and what the backend stored, which is read back with direct
 * calls. Each test starts with a fresh backend and a stored login for the seeded account. Some
 * tests stop the backend mid-way to reach the cached and failure paths, and they log in again
 * after a restart and use the new token. Asynchronous work is awaited with waitUntil, or with
 * stepUntil where a test must look between two main-looper tasks.
 */
package com.zalvara.app.resume;

import static com.zalvara.app.TestBackend.call;
import static com.zalvara.app.TestBackend.click;
import static com.zalvara.app.TestBackend.nextStarted;
import static com.zalvara.app.TestBackend.open;
import static com.zalvara.app.TestBackend.stepUntil;
import static com.zalvara.app.TestBackend.type;
import static com.zalvara.app.TestBackend.waitForToast;
import static com.zalvara.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nashangban.main.R;
import com.zalvara.app.PickTextActivity;
import com.zalvara.app.TestBackend;
import com.zalvara.app.bean.Resume;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.EditMobileResumeEvent;
import com.zalvara.app.ui.activity.AddRegionActivity;
import com.zalvara.app.ui.activity.AddZhiWeiActivity;
import com.zalvara.app.ui.activity.DefaultResumeActivity;
import com.zalvara.app.ui.activity.MainActivity;
import com.zalvara.app.ui.activity.ResumePreviewActivity;
import com.zalvara.app.ui.view.BottomLayout;
import com.zalvara.app.ui.view.pullrefresh.PullRefreshLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.PreferenceUtils;

/** The resume tab, the mobile resume and its editor, the default resume and the attachments. */
@RunWith(RobolectricTestRunner.class)
public class ResumeScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The bearer token of the current login, replaced wherever a test restarts the backend.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The login comes after start because it talks to the new backend and writes the token and
        // user_info preferences that the screens read.
        token = TestBackend.loginAs(app, "13800138000", "123456");
    }

    @After
    public void tearDown() {
        // A no-op when the test already stopped the backend, because stop checks for a running
        // server.
        TestBackend.stop();
    }

    /**
     * Casts to TextView, so id must name a TextView under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Stores a full profile through PUT /me/profile. Only birth year and degree vary: 1990 with
     * "bachelor" shows normal values, while 1960 with "phd" shows the not-filled text.
     */
    private void saveResume(int birthYear, String degree) throws Exception {
        call("PUT", "/me/profile", token, "truename=张三&gender=1&birth_year=" + birthYear + "&work_years=2&intro=爱写代码"
                + "&work_status=1&wish_job_title=Android&wish_job_locations=上海&wish_job_salary=20"
                + "&recent_emp_company=星河&recent_emp_title=工程师&recent_emp_desc=写App&tmp_edu_school=复旦"
                + "&tmp_edu_major=计算机&tmp_edu_degree=" + degree + "&skills=Java,Kotlin");
    }

    /**
     * Every field that apply mode checks is filled. It is posted as an EditMobileResumeEvent to
     * fill the editor at once; education holds the code "master", the same form the profile
     * stores.
     */
    private static MobileResume fullResume() {
        MobileResume r = new MobileResume();
        r.setName("李四");
        r.setGander(0);
        r.setBirthday(1992);
        r.setExp(3);
        r.setIntroduce("自我描述");
        r.setJobhunting_status(0);
        r.setIntention("产品经理");
        r.setJob_city("北京");
        r.setDesired_salary(15);
        r.setLastest_company("星河");
        r.setLastest_job("产品");
        r.setLastest_des("做产品");
        r.setUniversity("北大");
        r.setMajor("中文");
        r.setEducation("master");
        r.setSkills("Axure");
        return r;
    }

    /**
     * Taps the given item of the latest alert dialog's list, that is, the choice dialog that the
     * click before it opened.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void theResumeTabShowsTheCacheThenTheServersList() throws Exception {
        // Cached values under the keys the tab reads. Because the backend is stopped next, these
        // are the tab's only source for its first look.
        PreferenceUtils.put(app, "default_resume", "旧简历");
        PreferenceUtils.put(app, "attchment_list", "{\"resume_entity\":[{\"id\":\"9\",\"name\":\"缓存.pdf\"}]}");
        TestBackend.stop();
        MainActivity main = open(MainActivity.class, new Intent());
        ((BottomLayout) main.findViewById(R.id.main_bottom)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        View root = main.getFragmentManager().getFragments().get(2).getView();
        ViewGroup attachments = (ViewGroup) root.findViewById(R.id.layout_attachment);
        assertEquals("旧简历", text(root, R.id.tv_default_resume));
        assertEquals("缓存.pdf", text(attachments.getChildAt(0), R.id.text));

        // A new backend on a new port, with a login against it; the event then makes the tab fetch
        // again.
        TestBackend.restart();
        TestBackend.loginAs(app, "13800138000", "123456");
        BusProvider.getInstance().post(new com.zalvara.app.event.RefreshAttachEvent());
        // Two attachments from the server, and the default name has replaced the cached "旧简历".
        waitUntil(() -> attachments.getChildCount() == 2 && "张三-Android开发.pdf".equals(text(root, R.id.tv_default_resume)));
        attachments.getChildAt(1).performClick();
        Intent preview = nextStarted(main);
        assertEquals(AttachmentPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // "attatchId" is spelled as the preview screen reads it; child 1 is attachment 502.
        assertEquals("502", preview.getStringExtra("attatchId"));
        // Idling runs the runnable that re-enables ButterKnife clicks after the last click;
        // without it the next click would be ignored.
        ShadowLooper.idleMainLooper();
        click(main, R.id.ll_default_resume);
        assertEquals(DefaultResumeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        click(main, R.id.mobileResume);
        assertEquals(MobileResumeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void leavingTheResumeTabWhileTheDefaultLoadsStillCachesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ViewGroup attachments = (ViewGroup) controller.get().getFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.layout_attachment);
        // The first load has to finish and cache the default name before the cache is cleared for
        // the real check.
        waitUntil(() -> "张三-Android开发.pdf".equals(PreferenceUtils.get(app, "default_resume", "")));
        PreferenceUtils.put(app, "attchment_list", "");
        PreferenceUtils.put(app, "default_resume", "");
        attachments.removeAllViews();
        BusProvider.getInstance().post(new com.zalvara.app.event.RefreshAttachEvent());
        // stepUntil stops right after the task that adds the two attachments, so the default
        // name's answer is still pending when the screen is destroyed. The wait after that proves
        // the name is cached anyway.
        stepUntil(() -> attachments.getChildCount() == 2);
        controller.pause().stop().destroy();
        waitUntil(() -> "张三-Android开发.pdf".equals(PreferenceUtils.get(app, "default_resume", "")));
    }

    @Test
    public void theMobileResumeShowsItsFields() throws Exception {
        MobileResumeActivity empty = open(MobileResumeActivity.class, new Intent());
        // With no saved profile, only the account's phone can show.
        waitUntil(() -> empty.tv_phone.isShown() && "13800138000".contentEquals(empty.tv_phone.getText()));
        click(empty, R.id.editMobileResume);
        // The edit button passes hasMobileResume false before any profile exists and true after
        // saveResume.
        assertFalse(nextStarted(empty).getBooleanExtra("hasMobileResume", true));

        saveResume(1990, "bachelor");
        MobileResumeActivity resume = open(MobileResumeActivity.class, new Intent());
        waitUntil(() -> "张三".contentEquals(resume.name.getText()) && resume.tv_email.length() > 0);
        // Computed from the current year so that the assertion does not go stale.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1990) + " 岁", resume.age.getText().toString());
        // "bachelor" shows "本科", work_years 2 shows "1-3年", work_status 1 shows "在职，考虑机会", and
        // "Java,Kotlin" makes two skill views. The email is not written by saveResume, so it comes
        // from the account.
        assertEquals("本科", resume.education.getText().toString());
        assertEquals("1-3年", resume.exp.getText().toString());
        assertEquals("在职，考虑机会", resume.jobhunting_status.getText().toString());
        assertEquals(2, resume.skill_layout.getChildCount());
        assertEquals("zhangsan@example.com", resume.tv_email.getText().toString());
        click(resume, R.id.editMobileResume);
        assertTrue(nextStarted(resume).getBooleanExtra("hasMobileResume", true));
    }

    @Test
    public void anAgeOutOfRangeOrAnUnknownDegreeShowsNotFilled() throws Exception {
        // Both the birth year and the degree must fall back to "未填写" rather than show a raw or
        // computed value.
        saveResume(1960, "phd");
        MobileResumeActivity resume = open(MobileResumeActivity.class, new Intent());
        waitUntil(() -> "张三".contentEquals(resume.name.getText()));
        assertEquals("未填写", resume.age.getText().toString());
        assertEquals("未填写", resume.education.getText().toString());
    }

    @Test
    public void theEditorPicksEveryFieldAndSaves() throws Exception {
        saveResume(1990, "bachelor");
        MobileResumeActivity shown = open(MobileResumeActivity.class, new Intent());
        waitUntil(() -> "张三".contentEquals(shown.name.getText()));
        // Opened only after the resume screen has loaded; the name assertion checks that the
        // editor starts filled with that data.
        MobileResumeEditActivity edit = open(MobileResumeEditActivity.class, new Intent());
        assertEquals("张三", edit.tv_name.getText().toString());

        click(edit, R.id.ll_gander);
        // Indices as the assertion below reads them: gender 0 is 女, education 3 is 硕士, work years
        // 4 is 5-10年, and status 2 is 在职，暂不考虑.
        pick(0);
        ShadowLooper.idleMainLooper();
        click(edit, R.id.ll_education);
        pick(3);
        ShadowLooper.idleMainLooper();
        click(edit, R.id.ll_workyear);
        pick(4);
        ShadowLooper.idleMainLooper();
        click(edit, R.id.ll_jobhunting);
        pick(2);
        ShadowLooper.idleMainLooper();
        click(edit, R.id.ll_birthday);
        // The birthday dialog uses a NumberPicker with id number, and its tv_ok applies the value.
        android.widget.NumberPicker year = (android.widget.NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.number);
        year.setValue(1995);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("女 硕士 5-10年 在职，暂不考虑 1995", edit.gender.getText() + " " + edit.education.getText() + " "
                + edit.exp.getText() + " " + edit.jobhunting_status.getText() + " " + edit.birthday.getText());

        click(edit, R.id.ll_intro);
        // The intro editor is opened from the intent the editor started; finishEdit(null) hands
        // the typed text back without a click event.
        PickTextActivity pickText = open(PickTextActivity.class, nextStarted(edit));
        type(pickText, R.id.edit, "新的自我描述");
        pickText.finishEdit(null);
        assertEquals("新的自我描述", edit.introduce.getText().toString());

        ShadowLooper.idleMainLooper();
        click(edit, R.id.ll_jobcity);
        AddRegionActivity city = open(AddRegionActivity.class, nextStarted(edit));
        type(city, R.id.et_input, "上");
        ListView cities = (ListView) city.findViewById(R.id.listView);
        // Typing "上" narrows the city list to one match, which shows as 上海 below.
        waitUntil(() -> cities.getAdapter().getCount() == 1);
        cities.performItemClick(null, 0, 0);
        // Picking the row finishes the city screen and passes its choice back.
        assertTrue(city.isFinishing());
        ShadowLooper.idleMainLooper();
        click(edit, R.id.ll_intention);
        AddZhiWeiActivity position = open(AddZhiWeiActivity.class, nextStarted(edit));
        type(position, R.id.et_input, "产品经理");
        ListView positions = (ListView) position.findViewById(R.id.listView);
        waitUntil(() -> positions.getAdapter().getCount() == 1);
        positions.performItemClick(null, 0, 0);
        assertEquals("上海 产品经理", edit.job_city.getText() + " " + edit.intention.getText());

        ShadowLooper.idleMainLooper();
        click(edit, R.id.tv_addskill);
        View skill = edit.skill_layout.getChildAt(0);
        ((TextView) skill.findViewById(R.id.skill)).setText("Swift");
        // A filled row's button starts with tag "ok" and flips to "delete" when tapped, keeping
        // the row. A tap on a button tagged "delete" removes that row.
        assertEquals("ok", skill.findViewById(R.id.delete).getTag());
        skill.findViewById(R.id.delete).performClick();
        assertEquals("delete", skill.findViewById(R.id.delete).getTag());
        edit.skill_layout.getChildAt(1).findViewById(R.id.delete).performClick();
        // Added one and removed one, so two skills remain; they are saved below as "Swift,Java".
        assertEquals(2, edit.skill_layout.getChildCount());

        click(edit, R.id.finishButton);
        // The editor finishes only once the save has returned, so the backend can be read right
        // after.
        waitUntil(edit::isFinishing);
        JsonObject saved = call("GET", "/me/profile", token, null).getAsJsonObject("data");
        // 0 and "master" are the stored codes for the 女 and 硕士 picked above.
        assertEquals(0, saved.get("gender").getAsInt());
        assertEquals(1995, saved.get("birth_year").getAsInt());
        assertEquals("master", saved.get("tmp_edu_degree").getAsString());
        assertEquals("上海", saved.get("wish_job_locations").getAsString());
        assertEquals("产品经理", saved.get("wish_job_title").getAsString());
        assertEquals("新的自我描述", saved.get("intro").getAsString());
        assertEquals("Swift,Java", saved.get("skills").getAsString());
    }

    @Test
    public void applyModeNeedsEveryFieldThenSendsTheApplication() throws Exception {
        // apply=true turns the button into "保存并投递"; apply_job names the job the application goes
        // to.
        Intent intent = new Intent().putExtra("apply", true).putExtra("apply_job", "1004").putExtra("hasMobileResume", false);
        MobileResumeEditActivity edit = open(MobileResumeEditActivity.class, intent);
        assertEquals("保存并投递", edit.finishButton.getText().toString());
        click(edit, R.id.finishButton);
        // The checks run in order: with nothing filled, the name complaint comes first, and once
        // the name is typed, gender comes next.
        waitForToast("姓名不能为空");
        type(edit, R.id.tv_name, "李四");
        ShadowLooper.idleMainLooper();
        click(edit, R.id.finishButton);
        waitForToast("请填写性别");

        // The event fills every field; blanking the first skill then leaves the skills check as
        // the only one that can fail.
        BusProvider.getInstance().post(new EditMobileResumeEvent(fullResume()));
        ((TextView) edit.skill_layout.getChildAt(0).findViewById(R.id.skill)).setText("");
        ShadowLooper.idleMainLooper();
        click(edit, R.id.finishButton);
        waitForToast("请填写个人技能");
        BusProvider.getInstance().post(new EditMobileResumeEvent(fullResume()));
        ShadowLooper.idleMainLooper();
        click(edit, R.id.finishButton);
        waitForToast("投递成功");
        // The application reached the backend, and the save in apply mode also wrote the name to
        // the profile.
        assertTrue(call("GET", "/me/applied_jobs", token, null).toString().contains("\"1004\""));
        assertEquals("李四", call("GET", "/me/profile", token, null).getAsJsonObject("data").get("truename").getAsString());
    }

    @Test
    public void theDefaultResumeSwitchesToAnAttachmentAndBack() throws Exception {
        DefaultResumeActivity pick = open(DefaultResumeActivity.class, new Intent());
        ListView list = (ListView) pick.findViewById(R.id.listView);
        int blue = app.getResources().getColor(R.color.app2_blue1);
        // Row 1 drawn in app2_blue1 marks the current default, and row 0 is drawn in another
        // color.
        waitUntil(() -> list.getAdapter().getCount() == 4 // and the footer
                && ((TextView) list.getAdapter().getView(1, null, list)).getCurrentTextColor() == blue);
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor() != blue);
        list.performItemClick(null, 2, 2);
        waitUntil(pick::isFinishing);
        // Tapping row 2 makes attachment 502 the default on the backend.
        assertEquals("502", call("GET", "/me/resumes/default_resume", token, null).getAsJsonObject("data").get("default_resume_id").getAsString());

        // The second DefaultResumeActivity class, in com.zalvara.app, marks the default with a
        // "(默认)" suffix; tapping row 0 there clears the id to an empty string.
        com.zalvara.app.DefaultResumeActivity other = open(com.zalvara.app.DefaultResumeActivity.class, new Intent());
        ListView rows = (ListView) other.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() == 4 && rows.getAdapter().getItem(2).toString().endsWith("(默认)"));
        rows.performItemClick(null, 0, 0);
        waitUntil(other::isFinishing);
        assertEquals("", call("GET", "/me/resumes/default_resume", token, null).getAsJsonObject("data").get("default_resume_id").getAsString());
    }

    @Test
    public void aPullToRefreshRedrawsTheRowsAtOnceAndStopsWhenItFails() throws Exception {
        // Both default-resume screens must behave the same, so each one gets its own fresh backend
        // and login.
        for (Class<? extends Activity> screen : Arrays.asList(DefaultResumeActivity.class, com.zalvara.app.DefaultResumeActivity.class)) {
            TestBackend.restart();
            token = TestBackend.loginAs(app, "13800138000", "123456");
            Activity pick = open(screen, new Intent());
            ListView list = (ListView) pick.findViewById(R.id.listView);
            // The first load is over: four rows and the loading view hidden.
            waitUntil(() -> list.getCount() == 4 && !pick.findViewById(R.id.layout_loading).isShown());
            // Deleting 501 on the backend makes the refresh come back one row shorter.
            call("DELETE", "/me/resumes/501", token, null);
            pull(pick);
            // stepUntil stops right after the task that set three rows, so the next line checks
            // the list before later tasks, such as the default's answer, run.
            stepUntil(() -> list.getAdapter().getCount() == 3);
            assertEquals(screen + " knows its rows before the default arrives", 3, list.getCount());
            PullRefreshLayout refresh = (PullRefreshLayout) pick.findViewById(R.id.pull_refresh);
            waitUntil(() -> !refresh.isRefresh());

            TestBackend.stop();
            // With the backend stopped the pull must still start a refresh, and the failed load
            // must end it.
            pull(pick);
            assertTrue(refresh.isRefresh());
            waitUntil(() -> !refresh.isRefresh());
        }
    }

    /** Pulls the list down past the refresh distance, lets go and waits out the refresh's delay. */
    private static void pull(Activity screen) {
        PullRefreshLayout refresh = (PullRefreshLayout) screen.findViewById(R.id.pull_refresh);
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}}) {
            // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): a press at y 0,
            // then a drag and release at y 1000.
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void anAttachmentOpensItsPdfAndIsDeleted() throws Exception {
        AttachmentPreviewActivity preview = open(AttachmentPreviewActivity.class, new Intent().putExtra("attatchId", "502"));
        // A tag of "delete" on ib_delete marks a loaded attachment; attachment 502 has two pages
        // and is saved as 502.pdf in the files directory.
        waitUntil(() -> "delete".equals(preview.ib_delete.getTag()));
        assertEquals(2, preview.pdfview.getPageCount());
        assertTrue(new File(app.getFilesDir(), "502.pdf").exists());

        TestBackend.stop();
        // The backend is down, so this load can only come from 502.pdf.
        AttachmentPreviewActivity cached = open(AttachmentPreviewActivity.class, new Intent().putExtra("attatchId", "502"));
        waitUntil(() -> "delete".equals(cached.ib_delete.getTag()));
        assertEquals("the cached file, with no backend", 2, cached.pdfview.getPageCount());

        TestBackend.restart();
        token = TestBackend.loginAs(app, "13800138000", "123456");
        // With the tag at "delete", this asks for confirmation, and the positive button deletes
        // the attachment on the backend, leaving one of the two.
        cached.deleteOrReload();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(cached::isFinishing);
        assertEquals(1, call("GET", "/me/resumes", token, null).getAsJsonObject("data").getAsJsonArray("resume_entity").size());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndReloads() throws Exception {
        TestBackend.stop();
        AttachmentPreviewActivity preview = open(AttachmentPreviewActivity.class, new Intent().putExtra("attatchId", "501"));
        View reload = preview.view_attach.findViewById(R.id.btn_reload);
        // With the backend down, the load fails and the reload button shows.
        waitUntil(reload::isShown);
        TestBackend.restart();
        PreferenceUtils.put(app, "token", "");
        TestBackend.loginAs(app, "13800138000", "123456");
        reload.performClick();
        waitUntil(() -> "delete".equals(preview.ib_delete.getTag()));
        // After the reload, attachment 501 shows with its single page.
        assertEquals(1, preview.pdfview.getPageCount());

        // An error status must not leave a file behind: either null or a path that does not exist.
        File refused = preview.downloadFile(TestBackend.url("/users/me/resumes/999"));
        assertTrue("an error answer is not kept as the PDF", refused == null || !refused.exists());
        File cut = preview.downloadFile("http://localhost:" + cutShortServer() + "/501");
        assertFalse("a body cut short is not kept", cut.exists());
    }

    /** Serves one answer that promises more bytes than it sends, then drops the connection. */
    private static int cutShortServer() throws IOException {
        // Port 0 lets the system pick a free port.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            // Try-with-resources closes the client socket and the server after one answer, which
            // ends the body early.
            try (ServerSocket s = server; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
                // Skips the request's header lines up to the blank line that ends them.
                while (!in.readLine().isEmpty()) {
                }
                // Declares 1000 bytes but sends only the 8 of "%PDF-1.4".
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n%PDF-1.4".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }).start();
        return server.getLocalPort();
    }

    @Test
    public void leavingThePreviewWhileItDownloadsCancelsIt() {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        // Records any exception handed to this thread's uncaught handler while the destroyed
        // screen's download winds down.
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Robolectric.buildActivity(AttachmentPreviewActivity.class, new Intent().putExtra("attatchId", "502")).setup()
                    .pause().stop().destroy();
            long end = System.currentTimeMillis() + 2000;
            // A plain two-second run of the main looper; the condition only checks the clock.
            waitUntil(() -> System.currentTimeMillis() > end);
            assertNull(crash[0]);
        } finally {
            // Puts back the earlier handler so that later tests keep it.
            main.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aResumeDownloadsIntoTheCacheAndOpensInAViewer() {
        Resume resume = new Resume();
        resume.id = "501";
        ResumePreviewActivity preview = open(ResumePreviewActivity.class, new Intent().putExtra("resume", resume));
        Intent viewer = nextStarted(preview);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        File file = new File(viewer.getData().getPath());
        // Downloads go to cacheDir/resumes, named by the resume id.
        assertEquals(new File(new File(app.getCacheDir(), "resumes"), "501"), file);
        assertTrue(file.length() > 0);

        // From here, starting an activity that nothing resolves throws, so the second open reaches
        // the no-viewer toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open(ResumePreviewActivity.class, new Intent().putExtra("resume", resume));
        waitForToast("没有可以打开简历的应用");

        // No resume 999 exists on the backend, so the download fails and no viewer starts.
        resume.id = "999";
        ResumePreviewActivity missing = open(ResumePreviewActivity.class, new Intent().putExtra("resume", resume));
        waitForToast("下载失败");
        assertNull(shadowOf(missing).getNextStartedActivity());
    }
}
