/*
 * Repeats a past search by putting the tapped history entry's text into the search box and
 * searching again.
 */
package com.zalvara.app.ui.activity

import android.view.View
import unnamed.ItemClickListener

class SearchHistoryItemClickListener(private val activity: SearchActivity) : ItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        if (position >= 0 && position < activity.searchList.size) {
            val content = activity.searchList[position].content
            activity.et_search?.setText(content)
            // The cursor goes to the end of the inserted text; if et_search is null both steps are
            // skipped but the search still runs.
            activity.et_search?.setSelection(content.length)
            activity.search()
        }
    }
}
