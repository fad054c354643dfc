/*
 * Puts a ListView inside a PullRefreshLayout, next to a full-screen loading view and an empty
 * view, all inflated from one layout, and can add a header and a load-more footer. The flags,
 * header and listeners are stored first, and setAdapter applies them all at once before it
 * attaches the adapter. Pulling calls RefreshListviewListener.onRefresh one second later, and
 * stopping the scroll on the last row calls onLoadingMore. Each show method first hides the views
 * it competes with, and finishLoad records that the footer should show the finished marker instead
 * of the spinner.
 */
package com.zalvara.app.ui.view.refreshlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nashangban.main.R;
import com.zalvara.app.ui.view.pullrefresh.PullRefreshLayout;

import java.util.List;

import unnamed.AppConfig;
import unnamed.DensityUtil;

public class RefreshListView extends FrameLayout {
	
	/**
	 * Set only by setAdapter, so notifyDataSetChanged does nothing before then.
	 */
	private BaseAdapter adapter;
	
	private View mEmptyView;
	
	/**
	 * Footer children exist only if initFooter ran with canLoadingMore true; otherwise both stay
	 * null and the show methods fall into their catch blocks.
	 */
	private View mLoadingMoreView;
	
	private View mFinishLoadView;
	
	private View mLoadingView;
	
	private ListView mListView;
	
	/**
	 * Stored by addHeaderView and added to the list only inside setAdapter.
	 */
	private View mHeaderView;
	
	private PullRefreshLayout mRefreshView;
	
	/**
	 * Read by showLoadingMore to choose the finished marker over the spinner.
	 */
	boolean finishLoad = false;
	
	/**
	 * The footer is built from this flag only at setAdapter, but the scroll handler reads it again
	 * on every idle event.
	 */
	private boolean canLoadingMore = true;
	private boolean canRefresh = true;
	
	/**
	 * Used only by isEmptyList; a null list counts as empty.
	 */
	private List dataList;
	
	RefreshListviewListener listener;
	
	ScrollListener scrollListener;
	
	private Context mContext;
	
	public RefreshListView(Context context) {
		this(context, null);
	}
	
	public RefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	/**
	 * Every constructor ends here, so each one gets the same inflated children.
	 */
	private void init(Context context) {
		mContext = context;
		// Passing this as the root attaches the layout's views directly as children of this
		// FrameLayout.
		LayoutInflater.from(context).inflate(R.layout.layout_refresh_listview, this);
		
		mLoadingView = findViewById(R.id.layout_loading);
		mListView = (ListView) findViewById(R.id.listView);
		mRefreshView = (PullRefreshLayout) findViewById(R.id.pull_refresh);
		mEmptyView = findViewById(R.id.empty);
		
	}
	
	
	private void initFooter() {
		if(canLoadingMore) {
			View footer =  View.inflate(mContext, R.layout.list_finish_footer, null);
			mLoadingMoreView = footer.findViewById(R.id.loading);
			mFinishLoadView = footer.findViewById(R.id.finish);
			mListView.addFooterView(footer);
			// INVISIBLE keeps the footer's height reserved, while GONE takes the marker out of the
			// layout.
			mLoadingMoreView.setVisibility(View.INVISIBLE);
			mFinishLoadView.setVisibility(View.GONE);
		}
	}
	
	private void initHeader() {
		if(mHeaderView != null) {
			
			// The 16dp bottom padding is applied only when a header exists.
			int padding_px = DensityUtil.dpToPx(16.0F);
			mListView.setPadding(0, 0, 0, padding_px);
			mListView.addHeaderView(mHeaderView);
		}
	}

	private void initListView() {
		// The full-screen loader is shown and onLoadingStart fires before the adapter is attached,
		// so the first load starts inside setAdapter.
		showLoadingView();
		
		if(listener != null) {
			listener.onLoadingStart();
		}
		
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Scroll events reach the caller's ScrollListener whether or not load-more is on.
		if(canLoadingMore || scrollListener != null) {
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if(scrollListener != null) {
						scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if(scrollListener != null) {
						scrollListener.onScrollStateChanged(view, scrollState);
					}
					if (canLoadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// The count includes header and footer rows: with a header, 20 data rows
						// and a footer, the count is 22, so the load fires only when position 21,
						// the footer, is visible.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							if(listener!=null){
								// Clearing the finished state first puts the spinner back before
								// the listener is asked for the next page.
								setFinishLoad(false);
								listener.onLoadingMore();
							}
						}
					}
				}
			});
		}
		
	}
	
	private void initPullRefresh() {
		if(canRefresh) {
			mRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
	
				@Override
				public void onRefresh() {
					// The listener runs 1000 ms after the pull, posted through this view onto the
					// UI thread.
					postDelayed(new Runnable() {
	
						@Override
						public void run() {
	
							if(listener!=null){
								listener.onRefresh();
							}
						}
	
					}, 1000);
				}
			});
		}
	}

	private boolean isEmptyList() {
		return !((dataList != null) && dataList.size() > 0);
	}

	/**
	 * Must come before setAdapter, because only initHeader adds the view to the list.
	 */
	public void addHeaderView(View headerView){
		this.mHeaderView = headerView;
	}

	public void hideEmptyView(){
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	public void hideFinishLoadView() {
		finishLoad = false;
		if (mFinishLoadView != null) {
			// INVISIBLE here keeps the footer's height, unlike the GONE used for the spinner.
			mFinishLoadView.setVisibility(View.INVISIBLE);
		}
	}

	public void hideLoadingMoreView() {
		if (mLoadingMoreView != null) {
			mLoadingMoreView.setVisibility(View.GONE);
		}
	}

	public void hideLoadingView() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public boolean isRefresh() {
		return mRefreshView.isRefresh();
	}

	/**
	 * Also clears the full-screen loader and the footer spinner, but only once an adapter is set.
	 */
	public void notifyDataSetChanged() {
		if(adapter!= null){
			adapter.notifyDataSetChanged();
			hideLoadingView();
			hideLoadingMoreView();
		}
	}

	/**
	 * Header and footer are added before mListView.setAdapter, because older Android versions
	 * reject addHeaderView after an adapter is set; a null adapter only logs and configures
	 * nothing.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if(adapter != null){
			initHeader();
			initFooter();
			initListView();
			initPullRefresh();

			this.adapter = adapter;

			mListView.setAdapter(this.adapter);

		}else {
			AppConfig.log("Adapter can't be null");
		}

	}

	/**
	 * 设置是否可以加载更多，必须在setAdapter之前调用才有效果
	 * @param value
	 */
	public void setCanLoadingMore(boolean value){
		// If the scroll handler is already installed, setting false later still stops
		// onLoadingMore calls, but the footer stays.
		canLoadingMore = value;
	}

	/**
	 * 设置是否可以刷新，必须在setAdapter之前调用才有效果
	 * @param value
	 */
	public void setCanRefresh(boolean value){
		canRefresh = value;
		if(!canRefresh){
			// Disabling reaches the PullRefreshLayout at once; true only lets initPullRefresh
			// register the listener.
			mRefreshView.setCanRefresh(false);
		}

	}

	public void setEmptyView(TextView textView) {
		// This goes to ListView's own empty-view mechanism, separate from mEmptyView.
		mListView.setEmptyView(textView);
	}

	/**
	 * With the full-screen loader visible, the spinner is hidden and the marker is left as it was.
	 */
	public void setFinishLoad(boolean finish){
		finishLoad = finish;

		// Hiding first keeps showLoadingMore from returning early on a spinner that is already
		// visible, so a finished list swaps it for the finished marker.
		hideLoadingMoreView();

		showLoadingMore();
	}

	public void setListener(RefreshListviewListener value){
		listener = value;
	}

	/**
	 * The list reference is kept, so later changes to the same list are seen by isEmptyList.
	 */
	public void setListener(List dataList, RefreshListviewListener value){
		listener = value;
		this.dataList = dataList;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mListView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(ScrollListener listener){
		this.scrollListener = listener;
	}

	public void setRefreshing(boolean value) {
		mRefreshView.setRefreshing(value);
		// true only starts the refresh indicator; false also clears the loader and the spinner.
		if(!value) {
			hideLoadingView();
			hideLoadingMoreView();
		}
	}

	/**
	 * 显示空页面
	 */
	public void showEmptyView(){
		try {
			hideLoadingView();
			hideLoadingMoreView();

			mEmptyView.setVisibility(View.VISIBLE);
		} catch (Exception err) {
			if (AppConfig.debug) {
				err.printStackTrace();
			}
		}
	}

	public void showEmptyView(String str){
		showEmptyView(str, 0);
	}

	public void showEmptyView(String str, int drawableId){
		try {
			// Text and icon apply only when the empty view is a TextView; drawableId 0 keeps the
			// current icon.
			if(mEmptyView instanceof TextView){
				TextView emptyText = (TextView) mEmptyView;
				emptyText.setText(str);
				if(drawableId!=0){
					Resources res = getResources();
					Drawable drawable = res.getDrawable(drawableId);
					// setCompoundDrawables draws nothing without bounds, so they are set to the
					// drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					emptyText.setCompoundDrawables(null, drawable , null, null);
				}
			}


			// With a non-empty dataList this hides the empty view even after the text has changed.
			mEmptyView.setVisibility(isEmptyList() ? View.VISIBLE: View.GONE);

			hideLoadingView();
			hideLoadingMoreView();
		} catch (Resources.NotFoundException err) {
			if (AppConfig.debug) {
				err.printStackTrace();
			}
		}
	}

	public void showFinishLoadView() {
		finishLoad = true;
		// Without a footer only the flag changes.
		if (mFinishLoadView != null) {
			hideLoadingMoreView();
			mFinishLoadView.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadingMore() {
		try {
			// Nothing changes while the full-screen loader or the spinner is already showing.
			if ((mLoadingView.getVisibility() == View.VISIBLE) || (mLoadingMoreView.getVisibility() == View.VISIBLE)) {
				return;
			}
			mLoadingMoreView.setVisibility(View.VISIBLE);
			// With finishLoad true the spinner is shown and then hidden at once, leaving only the
			// marker visible.
			if(finishLoad) {
				hideLoadingMoreView();
				mFinishLoadView.setVisibility(View.VISIBLE);
			}else{
				mFinishLoadView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception err) {
			if (AppConfig.debug) {
				err.printStackTrace();
			}
		}

	}

	/**
	 * Unlike showLoadingMore, this ignores finishLoad and leaves the marker as it is.
	 */
	public void showLoadingMoreView() {
		try {
			hideEmptyView();
			hideLoadingView();

			mLoadingMoreView.setVisibility(View.VISIBLE);
		} catch (Exception err) {
			if (AppConfig.debug) {
				err.printStackTrace();
			}
		}
	}

	public void showLoadingView() {
		try {
			hideEmptyView();
			hideLoadingMoreView();

			mLoadingView.setVisibility(View.VISIBLE);
		} catch (Exception err) {
			if (AppConfig.debug) {
				err.printStackTrace();
			}
		}
	}


	/**
	 * The constants have the same values as AbsListView.OnScrollListener's, so a scrollState
	 * forwarded from the list can be compared with them directly.
	 */
	public interface ScrollListener {
		/**
		 * Called while the list is being scrolled.
		 *
		 * @param l     the list which is scrolling.
		 * @param first the index of the first visible item.
		 * @param count the number of visible items.
		 * @param total the number of items in the list adapter.
		 */
		public void onScroll(AbsListView l, int first, int count, int total);

		/**
		 * The user is scrolling using touch ({@value SCROLL_STATE_TOUCH_SCROLL}).
		 */
		public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

		/**
		 * The list is flinging after a touch scroll ({@value SCROLL_STATE_FLING}).
		 */
		public static final int SCROLL_STATE_FLING = 2;

		/**
		 * The list is not scrolling ({@value SCROLL_STATE_IDLE}).
		 */
		public static final int SCROLL_STATE_IDLE = 0;

		/**
		 * Called when the scroll state of the list changes.
		 *
		 * @param view        The view whose scroll state is being reported
		 * @param scrollState The current scroll state. One of {@link #SCROLL_STATE_IDLE},
		 *                    {@link #SCROLL_STATE_TOUCH_SCROLL} or {@link #SCROLL_STATE_FLING}.
		 */
		public void onScrollStateChanged(AbsListView view, int scrollState);
	}
	
}
