/*
 * Drives the applied-jobs tab of MainActivity against TestBackend. setUp logs one user in, applies
 * to jobs 1001 and 1003, and moves 1003 to "downloaded", so the list opens with two rows carrying
 * different progress labels. The main test walks the filter screen and checks the "select_applied"
 * preference with the rows or empty text each filter leaves. It then checks that leaving and
 * re-entering the tab keeps the pick, that a plain tap opens the row's detail, and that swiping a
 * row open and tapping delete removes that application. The second test only checks the filter
 * screen's window size.
 */
package com.zalvara.app.ui.fragment;

import static com.zalvara.app.TestBackend.call;
import static com.zalvara.app.TestBackend.nextStarted;
import static com.zalvara.app.TestBackend.open;
import static com.zalvara.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.TestBackend;
import com.zalvara.app.jobapply.JobAppliedFilterActivity;
import com.zalvara.app.ui.activity.JobDetailActivity;
import com.zalvara.app.ui.activity.MainActivity;
import com.zalvara.app.ui.view.BottomLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceUtils;

/** The applied-jobs tab: the list, its progress filters, a row's detail and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class JobAppliedFragmentTest {
    /**
     * Robolectric's application context, used both to log in and to read the saved filter
     * preference.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The backend must be up before loginAs, and the applications must exist before the
        // progress hook can change one of them.
        TestBackend.start();
        String token = TestBackend.loginAs(app, "13800138000", "123456");
        call("POST", "/me/applied_jobs", token, "job_id=1001&message=");
        call("POST", "/me/applied_jobs", token, "job_id=1003&message=");
        // Only 1003 is moved off its initial state, which is what makes the "downloaded" filter
        // later leave exactly one row.
        call("POST", "/stub/applied_progress", token, "job_id=1003&progress=downloaded");
    }

    @After
    public void tearDown() {
        // Runs after every test, and setUp starts the backend again, so no test sees another's
        // applications.
        TestBackend.stop();
    }

    /**
     * Only x varies because the gestures tested here are horizontal, and y stays at 10 to keep the
     * touch inside the row; both timestamps are 0.
     */
    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // The event comes from MotionEvent's pool, so it is handed back once the view has consumed
        // it.
        event.recycle();
    }

    /** A click, then the idle main loop that lets ButterKnife take the next one. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void appliedJobsListFilterOpenAndDelete() {
        MainActivity main = open(MainActivity.class, new Intent());
        BottomLayout bottom = (BottomLayout) main.findViewById(R.id.main_bottom);
        // Child 1 of the bottom bar is the applied-jobs tab, and child 0 is used later as "another
        // tab".
        bottom.getChildAt(1).performClick();
        // Takes the first fragment in the manager as the applied-jobs one; this holds only while
        // that tab's fragment is the only one added.
        View root = main.getFragmentManager().getFragments().get(0).getView();
        ListView list = (ListView) root.findViewById(R.id.listView);
        // Rows arrive from the backend asynchronously, so the test polls until both applications
        // are in the adapter.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 0 is job 1003 (the "downloaded" one), and its view is kept to be passed back as a
        // recycled view below.
        View downloaded = list.getAdapter().getView(0, null, list);
        assertEquals("简历已读", text(downloaded, R.id.progress));
        assertEquals("已投递", text(list.getAdapter().getView(1, null, list), R.id.progress));
        ((com.zalvara.app.bean.AppliedJob) list.getAdapter().getItem(1)).job_company_city = null;
        // Row 1 is bound into row 0's view after losing its city, so the adapter must rebind the
        // progress label rather than keep "简历已读", and must cope with a null city.
        assertEquals("a row without its city, recycled", "已投递", text(list.getAdapter().getView(1, downloaded, list), R.id.progress));

        // Each filter id is paired with the empty text it should show; null marks the filter that
        // should leave a row, namely job 1003.
        int[] filters = {R.id.hasDownload, R.id.hasTimeout, R.id.hasReject};
        String[] empty = {null, "暂无超时职位", "暂无不合适职位"};
        // Each pass opens the filter from the centre title and then picks one entry, so the stored
        // value runs 2, 3, 4 for download, timeout and reject, with 1 as the default when nothing
        // is stored.
        for (int i = 0; i < filters.length; i++) {
            tap(root, R.id.center);
            tap(root, filters[i]);
            assertEquals(i + 2, PreferenceUtils.get(app, "select_applied", 1));
            if (empty[i] == null) {
                waitUntil(() -> list.getAdapter().getCount() == 1);
                assertEquals("简历被查看", text(root, R.id.tv_main_title));
            } else {
                String expected = empty[i];
                // Both the text and isShown are awaited because the text alone does not prove the
                // empty view is on screen.
                waitUntil(() -> expected.equals(text(root, R.id.empty)) && root.findViewById(R.id.empty).isShown());
                assertEquals(0, list.getAdapter().getCount());
            }
        }
        // Going back to the unfiltered pick brings both rows back.
        tap(root, R.id.hasAppied);
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // Another tab and back: reshow() keeps the pick.
        tap(root, R.id.hasDownload);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Switching tab 0 and then tab 1 exercises reshow, which must reload with the "downloaded"
        // pick still in force.
        bottom.getChildAt(0).performClick();
        bottom.getChildAt(1).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1 && "简历被查看".equals(text(root, R.id.tv_main_title)));

        // The list has no child views until it is measured and laid out, so this 720x1000 pass is
        // what makes getChildAt(0) return the single row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        View row = list.getChildAt(0);
        // A down and an up at the same x is a click; the only row left is job 1003, so the started
        // intent must carry that id.
        touch(row, MotionEvent.ACTION_DOWN, 600);
        touch(row, MotionEvent.ACTION_UP, 600);
        Intent detail = nextStarted(main);
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("job_id"));

        // Dragging 500 px to the left must leave the row scrolled by exactly the delete button's
        // width, that is, fully open.
        touch(row, MotionEvent.ACTION_DOWN, 600);
        touch(row, MotionEvent.ACTION_MOVE, 400);
        touch(row, MotionEvent.ACTION_MOVE, 100);
        touch(row, MotionEvent.ACTION_UP, 100);
        assertEquals("swiped open", row.findViewById(R.id.delete).getWidth(), row.getScrollX());
        row.findViewById(R.id.delete).performClick();
        // Under the "downloaded" filter the deleted 1003 was the only row, so the list empties.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // Back to the unfiltered pick and a tab round trip reloads from the backend, where only
        // 1001 remains.
        tap(root, R.id.hasAppied);
        bottom.getChildAt(0).performClick();
        bottom.getChildAt(1).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("1001", ((com.zalvara.app.bean.AppliedJob) list.getAdapter().getItem(0)).job_alt_id);
    }

    @Test
    public void theFilterScreenFillsTheWindow() {
        // The filter screen is opened on its own, without MainActivity.
        JobAppliedFilterActivity filter = open(JobAppliedFilterActivity.class, new Intent());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, filter.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, filter.getWindow().getAttributes().height);
    }
}
