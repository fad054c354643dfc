/*
 * Forwards the company list's load-more event to another company search, while its start and
 * refresh events do nothing.
 */
package com.zalvara.app.ui.activity

import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener

class SearchCompaniesLoadListener(private val activity: SearchActivity) : RefreshListviewListener {

    override fun onLoadingStart() {
    }

    override fun onLoadingMore() {
        // The page to fetch lives in the activity and only advances after a non-empty page
        // arrives.
        activity.searchCompanies(activity.companyKeyWord)
    }

    override fun onRefresh() {

    }
}
