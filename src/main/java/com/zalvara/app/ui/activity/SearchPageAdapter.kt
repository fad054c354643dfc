/*
 * Supplies the search screen's two pager pages by reusing the activity's existing job and company
 * lists as page views. Page 0 is jobs and page 1 is companies in every method, and each page view
 * is also its own key object.
 */
package com.zalvara.app.ui.activity

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.zalvara.app.ui.view.refreshlistview.RefreshListView

class SearchPageAdapter(private val activity: SearchActivity) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Any position other than 0 maps to the company list, as in instantiateItem, so removal
        // targets the same view that was added.
        container.removeView(if (position == 0) activity.rv_job else activity.rv_company)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles follow the same order as the views, and getCount of 2 keeps the index inside this
        // two-entry array.
        return arrayOf("职位", "公司")[position]
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself, so an identity check matches a page to its
        // view.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val list: RefreshListView = if (position == 0) activity.rv_job else activity.rv_company
        container.addView(list)
        return list
    }
}
