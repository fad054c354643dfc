/*
 * Lists feed items fetched once from NetService2 in a vertical RecyclerView. A loading view shows
 * during the request, and an empty view appears when the list is empty or the request fails. The
 * callback refills the same list the adapter was built over and then notifies the adapter.
 */
package com.zalvara.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeeds;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.JsonUtils;
import unnamed.ApiCallback;
import unnamed.PushSettingAdapter;
import unnamed.ToastUtils;

public class PushSettingActivity extends BaseActivity {
	
	ArrayList list = new ArrayList();
	PushSettingAdapter adapter;
	View emptyView, loadingView;
	private RecyclerView recyclerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting);
		
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		emptyView = findViewById(R.id.view_empty);
		loadingView = findViewById(R.id.view_loading);
		loadingView.setVisibility(View.VISIBLE);
		// The request starts before the adapter below is created. The callback uses adapter, so it
		// depends on the response arriving after onCreate returns.
		NetService2.getInstance().getFeeds(new ApiCallback() {
			@Override
			public void onSuccess(JsonElement response) {
				loadingView.setVisibility(View.GONE);
				JobFeeds result = JsonUtils.fromJson(response.toString(), JobFeeds.class);
				// A null list leaves the current items and the empty view untouched; only the
				// loading view is hidden.
				if (result.list != null) {
					list.clear();
					list.addAll(result.list);
					adapter.notifyDataSetChanged();
					if (list.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onFailure(String message) {
				ToastUtils.show(message);
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		});
		
		adapter = new PushSettingAdapter(context, list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}
}
