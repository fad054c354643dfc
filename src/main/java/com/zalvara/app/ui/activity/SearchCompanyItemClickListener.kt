/*
 * Opens the company page for a tapped row, looking the company up by the row's position in the
 * activity's companyList.
 */
package com.zalvara.app.ui.activity

import android.view.View
import android.widget.AdapterView

class SearchCompanyItemClickListener(private val activity: SearchActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Positions outside companyList are ignored; with 5 companies, position 5 fails the size
        // check.
        if (activity.companyList != null && position >= 0 && position < activity.companyList.size) {
            try {
                CompanyPageActivity.launch(
                        activity.context, activity.companyList[position].id)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
