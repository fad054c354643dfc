/*
 * Opens the job detail page for a tapped row, looking the job up by the row's position in the
 * activity's jobList.
 */
package com.zalvara.app.ui.activity

import android.view.View
import android.widget.AdapterView

class SearchJobItemClickListener(private val activity: SearchActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Positions outside jobList are ignored; with 3 jobs, position 3 fails the size check.
        if (activity.jobList != null && position >= 0 && position < activity.jobList.size) {
            try {
                JobDetailActivity.launch(activity.context,
                        activity.jobList[position].id)
            } catch (e: Exception) {
                // A failed launch is printed and kept inside the click handler.
                e.printStackTrace()
            }

        }
    }
}
