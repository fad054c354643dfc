/*
 * Hides the soft keyboard once the user starts dragging or flinging the company list; scroll
 * position updates are ignored.
 */
package com.zalvara.app.ui.activity

import android.widget.AbsListView
import com.zalvara.app.ui.view.refreshlistview.RefreshListView.ScrollListener

class SearchCompanyScrollListener(private val activity: SearchActivity) : ScrollListener {

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // The idle state is left out, so the keyboard is hidden while a scroll starts or flings,
        // not when it stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideInputBoard()
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

    }
}
