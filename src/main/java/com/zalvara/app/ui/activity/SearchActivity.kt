/*
 * Runs a search screen that sends one keyword to two paged result lists, jobs and companies, shown
 * as pages of a view pager under a sliding tab strip, and keeps a stored history of past keywords.
 * onCreate builds the pager lists before the tab strip and history panel, because search and the
 * panel use the lists and adapters set up there. A search resets each list's paging state and
 * requests its first page; answers come back through filldate for jobs and fillCompanyDate for
 * companies, which append rows and decide whether more can load. Jobs page by the oldest update
 * time seen so far, companies by page number. Keywords are written to the store on back press and
 * read back into the history panel whenever the field is empty.
 */
package com.zalvara.app.ui.activity

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import butterknife.Bind
import butterknife.ButterKnife
import butterknife.OnClick

import com.jakewharton.rxbinding.widget.RxTextView
import com.nashangban.main.R
import com.zalvara.app.bean.Company
import com.zalvara.app.bean.CompanyJob
import com.zalvara.app.net.NetService2
import com.zalvara.app.ui.view.WrapLinearLayoutManger
import com.zalvara.app.ui.view.refreshlistview.RefreshListView
import com.zalvara.app.ui.view.tabs.SlidingTabLayout

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import unnamed.CompanyAdapter
import unnamed.CompanyJobAdapter
import unnamed.AppConfig
import unnamed.SearchHistoryAdapter
import unnamed.SearchRecord
import unnamed.SearchStore

class SearchActivity : BaseActivity() {
    @Bind(R.id.slide_tab)
    var slide_tab: SlidingTabLayout? = null
    @Bind(R.id.vp_result)
    var vp_result: ViewPager? = null
    @Bind(R.id.et_search)
    var et_search: EditText? = null
    var jobList: MutableList<CompanyJob> = ArrayList()
    var companyList: MutableList<Company> = ArrayList<Company>()
    var searchList: MutableList<SearchRecord> = ArrayList<SearchRecord>()
    private lateinit var mJobAdapter: CompanyJobAdapter
    private lateinit var mCompanyAdapter: CompanyAdapter
    lateinit var rv_company: RefreshListView
    lateinit var rv_job: RefreshListView
    private lateinit var adapter: SearchPageAdapter
    /**
     * Next company page to request; resetCompanyList puts it back to 1 for a new keyword.
     */
    var page = 1
    /**
     * Paging cursor for jobs; -1 means no job has been loaded yet, so the next request is a first
     * page.
     */
    private var timestamp: Long = -1L
    /**
     * Keyword of the last search started for each list; search sets both to the same trimmed text.
     */
    var jobKeyWord = ""
    var companyKeyWord = ""
    // The latest request of each list; an answer to an earlier one is dropped.
    internal var jobsCallback: SearchJobsCallback? = null
    private var companiesSearch: Subscription? = null
    private lateinit var mSearchAdapter: SearchHistoryAdapter
    @Bind(R.id.ll_showhistory)
    var ll_showhistory: ViewGroup? = null
    @Bind(R.id.ll_search_history)
    var ll_search_history: ViewGroup? = null
    @Bind(R.id.rv_search_history)
    var rv_search_history: RecyclerView? = null

    @OnClick(R.id.tv_clear_history)
    fun clearHistory() {
        val dbHelper = SearchStore(this)
        dbHelper.open()
        val mSQLiteDatabase = dbHelper.database
        mSQLiteDatabase?.delete(dbHelper.tableName, null, null)
        dbHelper.helper.close()
        showHistoryPanel()
    }

    @OnClick(R.id.tv_search0, R.id.tv_search1, R.id.tv_search2, R.id.tv_search3, R.id.tv_search4, R.id.tv_search5, R.id.tv_search6, R.id.tv_search7, R.id.tv_search8)
    fun clickHotJob(tv: TextView) {
        // Trimming with it <= ' ' drops spaces and control characters at both ends.
        val key = tv.text.toString().trim { it <= ' ' }
        et_search!!.setText(key)
        // The cursor goes to the end of the filled text before the search starts.
        et_search!!.setSelection(key.length)
        search()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        try {
            // The trimmed keyword is stored with the current time as a history row; an empty field
            // stores nothing, and any failure is only logged so the back action still completes.
            val key = et_search!!.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(key)) {
                val record = SearchRecord(0, key, System.currentTimeMillis())
                val dbHelper = SearchStore(context)
                dbHelper.open()
                val values = ContentValues()
                values.put(dbHelper.contentColumn, record.content)
                values.put(dbHelper.createAtColumn, record.createAt)
                val mSQLiteDatabase = dbHelper.database
                val id = mSQLiteDatabase?.insert(dbHelper.tableName, null, values) as Long
                record.id = id
                dbHelper.helper.close()
            }
        } catch (e: Exception) {
            AppConfig.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Binding must come before anything reads the @Bind fields, which stay null until then.
        ButterKnife.bind(this)
        // initViewpager gives the pager its adapter before the tab strip is attached to that
        // pager.
        initViewpager()
        initSlidingTabLayout()
        initHistoryPanel()
        // Only the keyboard search action runs a search and consumes the event; other actions
        // return false so default handling goes on.
        et_search!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
        initSearch()
    }

    private fun initHistoryPanel() {
        mSearchAdapter = SearchHistoryAdapter(context, searchList)
        rv_search_history!!.layoutManager = WrapLinearLayoutManger(this)
        rv_search_history!!.adapter = mSearchAdapter
        mSearchAdapter.onItemClickListener = SearchHistoryItemClickListener(this)
        showHistoryPanel()
    }

    private fun initSearch() {
        // Text changes are debounced by 300 ms and only an empty field reacts, by reopening the
        // history panel; typing alone never searches. observeOn brings the result back to the main
        // thread, since debounce emits on another scheduler and the observer touches views.
        RxTextView.textChanges(et_search!!)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchTextObserver())
    }

    private fun initSlidingTabLayout() {
        slide_tab!!.setCustomTabView(R.layout.custom_tab, 0)
        slide_tab!!.setDistributeEvenly(true)
        slide_tab!!.setSelectedIndicatorColors(resources.getColor(R.color.app2_blue2))
        slide_tab!!.setViewPager(vp_result)
    }

    private fun initViewpager() {
        // Each list has pull-to-refresh off and is handed the same list object its adapter holds,
        // so rows appended by the fill methods show in both.
        rv_job = RefreshListView(context)
        mJobAdapter = CompanyJobAdapter(context, jobList)
        rv_job.setAdapter(mJobAdapter)
        rv_job.setCanRefresh(false)
        rv_job.setOnItemClickListener(SearchJobItemClickListener(this))
        rv_job.setListener(jobList, SearchJobsLoadListener(this))
        rv_job.setOnScrollListener(SearchJobsScrollListener(this))

        rv_company = RefreshListView(context)
        mCompanyAdapter = CompanyAdapter(context, companyList)
        rv_company.setAdapter(mCompanyAdapter)
        rv_company.setCanRefresh(false)
        rv_company.setOnItemClickListener(SearchCompanyItemClickListener(this))
        rv_company.setListener(companyList, SearchCompaniesLoadListener(this))
        rv_company.setOnScrollListener(SearchCompanyScrollListener(this))

        adapter = SearchPageAdapter(this)
        vp_result!!.adapter = adapter
        // Loading indicators stay hidden until the first search.
        rv_job.hideLoadingView()
        rv_company.hideLoadingView()
    }

    private fun resetJobList() {
        // Dropping the cursor to -1 makes the next searchJobs ask for a first page.
        timestamp = -1L
        jobList.clear()
        mJobAdapter.notifyDataSetChanged()
    }

    private fun resetCompanyList() {
        page = 1
        companyList.clear()
        mCompanyAdapter.notifyDataSetChanged()
    }

    fun search() {
        // An empty key returns to the history panel; otherwise both lists restart from their first
        // page with the same keyword.
        val key = et_search!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(key)) {
            showHistoryPanel()
        } else {
            hideHistoryPanel()

            rv_job.hideEmptyView()
            rv_job.hideFinishLoadView()
            rv_job.showLoadingView()
            jobKeyWord = key
            // The reset must come before searchJobs, which reads timestamp at its start; otherwise
            // a new keyword would page from the old cursor.
            resetJobList()
            searchJobs(key)

            rv_company.hideEmptyView()
            rv_company.hideFinishLoadView()
            rv_company.showLoadingView()
            companyKeyWord = key
            // Same order for companies: page is back at 1 before searchCompanies reads it.
            resetCompanyList()
            searchCompanies(key)
        }
    }

    internal fun searchJobs(key: String) {
        val t = timestamp
        val callback = SearchJobsCallback(this)
        jobsCallback = callback
        val service = NetService2.getInstance()
        service.prepareRequest("GET", "/search/jobs")
        // the first page is requested without a timestamp
        if (t == -1L) service.client.api.searchJobs(key, callback)
        else service.client.api.searchJobs(key, t, callback)
    }

    // keeps the oldest update time of the loaded jobs for paging
    private fun calcTimeStamp(list: List<CompanyJob>) {
        // Example: update times 300, 120 and 250 give a cursor of 120; an empty page leaves the
        // cursor as it was.
        if (list.size == 0) return
        var min = Long.MAX_VALUE
        for (job in list) {
            min = Math.min(min, job.updated_at)
        }
        timestamp = if (min == Long.MAX_VALUE) -1 else min
    }

    private fun showHistoryPanel() {
        // The list is cleared and reloaded from the store on every call, so rows are never
        // doubled.
        try {
            ll_showhistory!!.visibility = View.VISIBLE
            searchList.clear()
            val dbHelper = SearchStore(context)
            val data = ArrayList<SearchRecord>()
            dbHelper.open()
            // Grouping by content shows each keyword once, newest id first, capped at
            // dbHelper.historyLimit rows.
            val query = "select " + dbHelper.idColumn + "," + dbHelper.contentColumn + "," + dbHelper.createAtColumn + " from " + dbHelper.tableName +
                    " group by " + dbHelper.contentColumn + " order by " + dbHelper.idColumn + " desc limit " + dbHelper.historyLimit + " "
            val mSQLiteDatabase = dbHelper.database
            val c = mSQLiteDatabase?.rawQuery(query, null)
            // Columns are read by position in the select order: id, content, creation time.
            while (c?.moveToNext() as Boolean) {
                val id = c?.getLong(0) as Long
                val content = c?.getString(1) as String
                val createAt = c?.getLong(2) as Long
                data.add(SearchRecord(id, content, createAt))
            }
            c?.close()
            dbHelper.helper.close()
            searchList.addAll(data)
            mSearchAdapter.notifyDataSetChanged()
            // With no rows only the inner history block is hidden; the outer panel stays visible.
            if (searchList.size <= 0) {
                ll_search_history!!.visibility = View.GONE
            } else {
                ll_search_history!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppConfig.logException(e)
        }
    }

    private fun hideHistoryPanel() {
        // Only the outer panel is hidden; searchList keeps its rows until the panel is shown
        // again.
        ll_showhistory!!.visibility = View.GONE
    }

    private inner class SearchTextObserver: Action1<CharSequence> {
        override fun call(value: CharSequence?) {
            try {
                // Non-empty text is ignored here.
                if (TextUtils.isEmpty(value)) showHistoryPanel()
            } catch (e: Exception) {
                AppConfig.logException(e)
            }
        }

    }

    internal fun fillCompanyDate(list: List<Company>) {
        // Rows are appended, not replaced, because resetCompanyList already emptied the list for a
        // new keyword. A page under 15 rows ends loading: pages of 15 then 7 give 22 rows and no
        // further loads; no rows at all shows the empty view.
        companyList.addAll(list)
        mCompanyAdapter.notifyDataSetChanged()
        rv_company.hideLoadingView()
        rv_company.hideLoadingMoreView()
        if (companyList.size <= 0) rv_company.showEmptyView("抱歉，没有找到相关的公司")
        else if (list.size < 15) rv_company.setFinishLoad(true)
    }

    private inner class CompaniesErrorHandler : Action1<Throwable?> {
        override fun call(t: Throwable?) {
            try {
                // Re-enables the field and stops both loading indicators so the company list is
                // usable again after a failed request.
                et_search?.isEnabled = true
                rv_company.hideLoadingView()
                rv_company.hideLoadingMoreView()
            } catch (e: Exception) {
                AppConfig.logException(e)
            }
        }

    }

    internal fun searchCompanies(key: String) {
        val page = this.page
        val service = NetService2.getInstance()
        service.prepareRequest("GET", "/search/companies")
        val api = service.client.api
        companiesSearch?.unsubscribe()
        // A response that fails either filter emits nothing, so neither the success action nor the
        // error handler runs for it.
        companiesSearch = api.searchCompanies(key, page)
                .filter(ResultSuccessFunc(this))
                .map(ResultToSearchCompaniesFunc(this))
                .filter(HasCompaniesFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchCompaniesSuccessAction(this), CompaniesErrorHandler())
    }

    internal fun filldate(list: List<CompanyJob>) {
        // The cursor is taken from the new page before appending; the same 15-row rule and empty
        // view apply as for companies.
        calcTimeStamp(list)
        jobList.addAll(list)
        mJobAdapter.notifyDataSetChanged()
        rv_job.hideLoadingMoreView()
        rv_job.hideLoadingView()
        if (jobList.size <= 0) rv_job.showEmptyView("抱歉，没有找到相关的职位")
        else if (list.size < 15) rv_job.setFinishLoad(true)
    }

    internal fun hideInputBoard() {
        val view = this.currentFocus
        // Only a focused view supplies the window token; with nothing focused the keyboard is left
        // as it is.
        if (view != null) {
            val mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mInputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
