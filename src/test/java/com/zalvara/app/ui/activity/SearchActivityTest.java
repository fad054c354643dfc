/*
 * Runs the search screen against a test backend that is started and stopped around each test.
 * Keywords are entered by setting the text and firing the IME search action as the keyboard would.
 * One test covers a second search sent before the first answers, job paging by an updated_at
 * cursor, an empty company result that keeps the page number, and rows opening detail screens. The
 * other covers the keyword history, which is saved on leaving. reopen presses back and opens a new
 * instance, so the history must outlast each instance.
 */
package com.zalvara.app.ui.activity;

import static com.zalvara.app.TestBackend.click;
import static com.zalvara.app.TestBackend.nextStarted;
import static com.zalvara.app.TestBackend.open;
import static com.zalvara.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.TestBackend;
import com.zalvara.app.bean.CompanyJob;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search: jobs and companies for a keyword, paging, and the keyword history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Sends IME_ACTION_SEARCH through onEditorAction after setting the text, so the screen's
     * editor-action handling runs with that keyword.
     */
    private static void search(SearchActivity activity, String keyword) {
        EditText(activity).setText(keyword);
        EditText(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static TextView EditText(SearchActivity activity) {
        return (TextView) activity.findViewById(R.id.et_search);
    }

    /**
     * The job and company results are refresh views with an inner ListView under R.id.listView.
     */
    private static ListView list(View refreshListView) {
        return (ListView) refreshListView.findViewById(R.id.listView);
    }

    /** Leaves the screen (saving the keyword) and opens it again. */
    private static SearchActivity reopen(SearchActivity activity) {
        activity.onBackPressed();
        return open(SearchActivity.class, new Intent());
    }

    @Test
    public void aKeywordFindsJobsPageByPageAndCompanies() {
        SearchActivity activity = open(SearchActivity.class, new Intent());
        search(activity, "产品");
        search(activity, "工程师"); // before the first keyword's answers arrive
        // The history panel hides once a search runs.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_showhistory).getVisibility());
        waitUntil(() -> activity.getJobList().size() == 15);
        ListView jobs = list(activity.rv_job);
        MainScreenTest.scrollToEnd(jobs);
        waitUntil(() -> activity.getJobList().size() == 16);
        Set<String> ids = new HashSet<>();
        // cursor ends as the oldest updated_at among the first 15 jobs. Sixteen distinct ids and a
        // 16th job older than that cursor show the second page starts after the first.
        long cursor = Long.MAX_VALUE;
        for (int i = 0; i < 15; i++) {
            cursor = Math.min(cursor, activity.getJobList().get(i).updated_at);
        }
        for (CompanyJob job : activity.getJobList()) {
            ids.add(job.id);
        }
        assertEquals("the second page continues after the oldest job of the first", 16, ids.size());
        assertTrue(activity.getJobList().get(15).updated_at < cursor);
        // After the second page the finish footer shows.
        assertEquals(View.VISIBLE, activity.rv_job.findViewById(R.id.finish).getVisibility());

        // No companies match this keyword, so the company list shows its empty view with the text
        // below.
        waitUntil(() -> activity.rv_company.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("抱歉，没有找到相关的公司", ((TextView) activity.rv_company.findViewById(R.id.empty)).getText().toString());
        assertEquals("an empty page asks for the same page again", 1, activity.getPage());

        // Row 0 must start JobDetailActivity with that job's id.
        jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
        Intent job = nextStarted(activity);
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(activity.getJobList().get(0).id, job.getStringExtra("job_id"));

        // Loading companies again brings two this time, and the page number moves to 2.
        click(activity, R.id.tv_search1);
        waitUntil(() -> activity.getCompanyList().size() == 2);
        assertEquals(2, activity.getPage());
        ListView companies = list(activity.rv_company);
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        Intent company = nextStarted(activity);
        assertEquals(CompanyPageActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(activity.getCompanyList().get(1).id, company.getStringExtra("company_id"));
    }

    @Test
    public void leavingKeepsTheKeywordInTheHistoryUpToItsLimit() {
        SearchActivity first = open(SearchActivity.class, new Intent());
        // A first visit shows the history area but hides its list while nothing is stored.
        waitUntil(() -> first.findViewById(R.id.ll_showhistory).isShown());
        assertEquals(View.GONE, first.findViewById(R.id.ll_search_history).getVisibility());
        search(first, "Java");
        SearchActivity activity = first;
        activity = reopen(activity);
        assertEquals(1, activity.getSearchList().size());
        assertEquals("Java", activity.getSearchList().get(0).content);

        // Twelve keywords, 关键字0 to 关键字11, are saved just by leaving without searching. 关键字11 is
        // then saved again, so the list is capped at ten and the repeat moves to the top instead
        // of adding a copy.
        for (int i = 0; i < 12; i++) {
            EditText(activity).setText("关键字" + i);
            activity = reopen(activity);
        }
        EditText(activity).setText("关键字11");
        activity = reopen(activity);
        assertEquals("at most the store's limit, each keyword once", 10, activity.getSearchList().size());
        assertEquals("关键字11", activity.getSearchList().get(0).content);

        SearchActivity last = activity;
        // Measured and laid out by hand so its children exist; child 1 is the second newest entry,
        // 关键字10.
        last.findViewById(R.id.rv_search_history).measure(0, 0);
        last.findViewById(R.id.rv_search_history).layout(0, 0, 1000, 2000);
        ((android.view.ViewGroup) last.findViewById(R.id.rv_search_history)).getChildAt(1).performClick();
        waitUntil(() -> "关键字10".equals(last.getJobKeyWord()));

        // Clearing must empty the list and hide the history list area.
        click(last, R.id.tv_clear_history);
        assertEquals(0, last.getSearchList().size());
        assertEquals(View.GONE, last.findViewById(R.id.ll_search_history).getVisibility());
    }
}
