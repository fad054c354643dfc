/*
 * Connects a search activity to its layout: bind finds each required view by id, casts it to its
 * field's type and stores it, then puts click listeners on the nine hot keyword views and the
 * clear-history view. Each hot keyword listener hands the clicked view, cast to a TextView, to
 * clickHotJob, so the text it shows becomes the search keyword; the clear listener passes nothing.
 * bind has to run before any code reads the bound fields, and unbind sets the six view fields back
 * to null so the activity stops holding its views.
 */
package com.zalvara.app.ui.activity

import android.view.View

import butterknife.ButterKnife.Finder
import butterknife.ButterKnife.ViewBinder
import butterknife.internal.DebouncingOnClickListener

import com.nashangban.main.R

/**
 * Bounding T by SearchActivity lets target reach the bound fields and click handlers directly.
 */
class `SearchActivity$$ViewBinder`<T : SearchActivity> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any?): Unit {
        // findRequiredView fails when the layout lacks the id; the quoted text names the field in
        // that failure's message.
        target.slide_tab = finder.castView(finder.findRequiredView(source, R.id.slide_tab, "field 'slide_tab'"), R.id.slide_tab, "field 'slide_tab'")
        target.vp_result = finder.castView(finder.findRequiredView(source, R.id.vp_result, "field 'vp_result'"), R.id.vp_result, "field 'vp_result'")
        target.et_search = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'")
        target.ll_showhistory = finder.castView(finder.findRequiredView(source, R.id.ll_showhistory, "field 'll_showhistory'"), R.id.ll_showhistory, "field 'll_showhistory'")
        target.ll_search_history = finder.castView(finder.findRequiredView(source, R.id.ll_search_history, "field 'll_search_history'"), R.id.ll_search_history, "field 'll_search_history'")
        target.rv_search_history = finder.castView(finder.findRequiredView(source, R.id.rv_search_history, "field 'rv_search_history'"), R.id.rv_search_history, "field 'rv_search_history'")
        (finder.findRequiredView(source, R.id.tv_search0, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a click that follows another too closely, so one tap
            // starts one search.
            override fun doClick(view: View?) {
                // castParam turns the clicked view into the handler's first parameter type; the
                // names and zeros describe the listener method and parameter for its error
                // message.
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search1, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search2, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search3, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search4, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search5, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search6, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search7, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_search8, "method 'clickHotJob'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.clickHotJob(finder.castParam(view, "doClick", 0, "clickHotJob", 0))
            }

        })
        (finder.findRequiredView(source, R.id.tv_clear_history, "method 'clearHistory'") as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                // clearHistory takes no view, so nothing is cast here.
                target.clearHistory()
            }

        })
    }

    override fun unbind(target: T): Unit {
        // Only the six view fields are cleared; the listeners set in bind stay on their views.
        target.slide_tab = null
        target.vp_result = null
        target.et_search = null
        target.ll_showhistory = null
        target.ll_search_history = null
        target.rv_search_history = null
    }
}
