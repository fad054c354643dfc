/*
 * Callbacks from RefreshListView for the first load, loading more, and pull refresh.
 */
package com.zalvara.app.ui.view.refreshlistview;

public interface RefreshListviewListener {

	void onLoadingMore();

	void onLoadingStart();
	
	void onRefresh();

}
