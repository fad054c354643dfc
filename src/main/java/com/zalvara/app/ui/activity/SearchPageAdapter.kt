package com.zalvara.app.ui.activity

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.zalvara.app.ui.view.refreshlistview.RefreshListView

class SearchPageAdapter(private val activity: SearchActivity) : PagerAdapter() {

    override fun destroyItem(group: ViewGroup, i: Int, o: Any) {
        group.removeView(if (i == 0) activity.rv_job else activity.rv_company)
    }

    override fun getPageTitle(i: Int): CharSequence {
        // Index 0 is jobs and 1 is companies, the same order used when adding and removing pages.
        return arrayOf("职位", "公司")[i]
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Each page object is its list view, so identity compares them.
        return view === o
    }

    override fun instantiateItem(group: ViewGroup, i: Int): Any {
        val list: RefreshListView = if (i == 0) activity.rv_job else activity.rv_company
        group.addView(list)
        return list
    }
}
