/*
 * Builds a RefreshListView inside a bare Activity and checks pull-to-refresh, load-more and the
 * empty view. show() attaches the view and idles the main looper, and the shared listener counts
 * each callback in calls[] and stamps when onRefresh ran. Touches are synthetic events sent to the
 * pull layout, while scrolling is simulated by calling the inner ListView's scroll listener
 * directly, taken from its Robolectric shadow. Delays such as the one-second refresh and the slide
 * back are played out with idleFor on the main looper, which also moves SystemClock forward.
 * calls[] is a field, so tests that call show() twice reset the counter they assert on.
 */
package com.zalvara.app.ui.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** RefreshListView over the PullRefreshLayout: pull to refresh, load more, the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListViewTest {

    private final int[] calls = new int[3]; // onLoadingStart, onRefresh, onLoadingMore
    /**
     * Uptime at the last onRefresh, compared with the release time to measure the refresh delay.
     */
    private long refreshedAt;
    private final RefreshListviewListener listener = new RefreshListviewListener() {
        @Override public void onLoadingStart() { calls[0]++; }
        @Override public void onRefresh() { calls[1]++; refreshedAt = SystemClock.uptimeMillis(); }
        @Override public void onLoadingMore() { calls[2]++; }
    };

    /**
     * withList picks the setListener overload that also takes the row list, and setContentView
     * followed by idle() lets layout and posted work finish before any touch.
     */
    private RefreshListView show(List<String> rows, boolean withList) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListView view = new RefreshListView(activity);
        if (withList) view.setListener(rows, listener); else view.setListener(listener);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(view);
        shadowOf(getMainLooper()).idle();
        return view;
    }

    private static List<String> rows(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) rows.add("row " + i);
        return rows;
    }

    /**
     * Only y varies because pulls are vertical. Each event is stamped with the current uptime,
     * which advances when the looper is idled for a duration.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingDownPastTheDistanceRefreshesAfterOneSecond() {
        RefreshListView view = show(rows(3), true);
        assertEquals("setAdapter reports the first load", 1, calls[0]);
        View pull = view.findViewById(R.id.pull_refresh);
        // The first move of 50 px starts the drag, and the second takes the pull to 390 px below
        // the start, past the refresh distance.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 60);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        long releasedAt = SystemClock.uptimeMillis();
        touch(pull, MotionEvent.ACTION_UP, 400);
        // Release enters the refreshing state at once, but onRefresh is posted, not called, so the
        // count is still 0 until two seconds of idle pass.
        assertTrue(view.isRefresh());
        assertEquals(0, calls[1]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, calls[1]);
        assertTrue("one second after the release", refreshedAt - releasedAt >= 1000);

        // Ending the refresh and idling 300 ms must slide the list back so its top is 0 again.
        view.setRefreshing(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(view.isRefresh());
        assertEquals(0, view.findViewById(R.id.listView).getTop());
    }

    @Test
    public void aShortPullSlidesBackWithoutRefreshing() {
        RefreshListView view = show(rows(3), true);
        View pull = view.findViewById(R.id.pull_refresh);
        // A 50 px pull stays under the refresh distance, so on release the list slides back and
        // nothing fires even after two seconds.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 40);
        touch(pull, MotionEvent.ACTION_MOVE, 60);
        touch(pull, MotionEvent.ACTION_UP, 60);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(view.isRefresh());
        assertEquals(0, calls[1]);
        assertEquals(0, view.findViewById(R.id.listView).getTop());
    }

    @Test
    public void stoppingWithTheLastRowVisibleLoadsMore() {
        RefreshListView view = show(rows(3), true);
        // The loading row is hidden first so that its later visibility can only come from
        // load-more.
        view.hideLoadingView();
        ListView list = view.findViewById(R.id.listView);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // A touch-scroll state must not load; only reaching idle with the last of the three rows
        // on screen triggers onLoadingMore.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(0, calls[2]);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, calls[2]);
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading).getVisibility());
        // With loading finished, the "finish" row replaces the spinner.
        view.setFinishLoad(true);
        assertEquals("nothing more: the spinner gives way", View.VISIBLE, view.findViewById(R.id.finish).getVisibility());
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.loading).getVisibility());

        calls[2] = 0;
        // Sixty rows do not fit on screen, so idling does not reach the end and load-more stays at
        // 0.
        view = show(rows(60), true);
        list = view.findViewById(R.id.listView);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("the end is not on screen", 0, calls[2]);

        // The view here is never attached or idled, so the checks rest only on setListener and
        // setAdapter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RefreshListView(activity);
        int[] scrolled = new int[1];
        view.setOnScrollListener(new RefreshListView.ScrollListener() {
            @Override public void onScroll(AbsListView l, int first, int count, int total) { }
            @Override public void onScrollStateChanged(AbsListView v, int state) { scrolled[0]++; }
        });
        // With load-more off, the caller's scroll listener must still hear state changes while
        // onLoadingMore stays silent.
        view.setCanLoadingMore(false);
        view.setListener(listener);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows(3)));
        list = view.findViewById(R.id.listView);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("the caller's listener hears scrolls without load-more", 1, scrolled[0]);
        assertEquals(0, calls[2]);
    }

    @Test
    public void emptyViewShowsOnlyWhenThereIsNoData() {
        // With no rows and the list-less setListener, showEmptyView must show the given text and
        // hide the loading layout.
        RefreshListView view = show(rows(0), false);
        view.showEmptyView("暂无职位");
        TextView empty = view.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无职位", empty.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.layout_loading).getVisibility());

        view = show(rows(2), true);
        // With rows present, the same call leaves the empty view gone.
        view.showEmptyView("暂无职位");
        assertEquals(View.GONE, view.findViewById(R.id.empty).getVisibility());

        TextView own = new TextView(view.getContext());
        // setEmptyView hands the given view straight to the inner ListView.
        view.setEmptyView(own);
        assertSame(own, ((ListView) view.findViewById(R.id.listView)).getEmptyView());
    }
}
