/*
 * Forwards the job list's load-more event to another job search; start and refresh events do
 * nothing.
 */
package com.zalvara.app.ui.activity

import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener

class SearchJobsLoadListener(private val activity: SearchActivity) : RefreshListviewListener {

    override fun onLoadingStart() {
    }

    override fun onLoadingMore() {
        // The search reuses the keyword already held in the activity.
        activity.searchJobs(activity.jobKeyWord)
    }

    override fun onRefresh() {
    }
}
