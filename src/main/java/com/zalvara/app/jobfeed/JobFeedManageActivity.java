/*
 * Lists the user's job feeds and lets them add, open or delete one. onCreate shows the loading
 * view, sends the add button to JobFeedEditActivity, loads the feeds and registers on the bus, so
 * a RefreshFeedsEvent reloads the list. loadJobFeeds fills the shared jobFeeds list that the
 * adapter shows and switches the loading and empty views. Tapping a row fetches that feed's detail
 * and opens the edit screen with it. Delete asks for confirmation, calls the server, then removes
 * the row and clears the stored selection if it named that feed.
 */
package com.zalvara.app.jobfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeed;
import com.zalvara.app.bean.JobFeeds;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.DeleteFeedEvent;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.event.RefreshFeedsEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ConfirmListener;
import unnamed.DialogUtils;
import unnamed.JsonUtils;
import unnamed.ItemEventListener;
import unnamed.JobFeedManageAdapter;
import unnamed.ApiCallback;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

/**
 *  管理订阅界面
 */
public class JobFeedManageActivity extends BaseActivity {

    // always invisible when feed(s) exist
    View emptyView;

    // only visible when loading feeds
    View loadingView;
    private RecyclerView recyclerView;

    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and is never replaced.
     */
    ArrayList<JobFeed> jobFeeds = new ArrayList<>();
    JobFeedManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_jobfeed);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.view_empty);
        loadingView = findViewById(R.id.view_loading);

        // The loading view stays visible until a response arrives; both callbacks hide it.
        loadingView.setVisibility(View.VISIBLE);

        findViewById(R.id.addJobFeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, JobFeedEditActivity.class);
            }
        });

        loadJobFeeds();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Posted after a feed is created or updated; it reloads the whole list from the server.
     */
    public void onEvent(RefreshFeedsEvent event) {
        loadJobFeeds();
    }

    private void loadJobFeeds() {
        NetService2.getInstance().getFeeds(new ApiCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                loadingView.setVisibility(View.GONE);
                JobFeeds feedsResponse = JsonUtils.fromJson(data.toString(), JobFeeds.class);

                // A null list leaves the current rows and the empty view as they were. A list of
                // zero items clears the rows and shows the empty view.
                if (feedsResponse.list != null) {
                    List<JobFeed> returnedFeeds = feedsResponse.list;
                    jobFeeds.clear();
                    jobFeeds.addAll(returnedFeeds);
                    adapter.notifyDataSetChanged();
                    if (jobFeeds.size() == 0) {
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
                // On failure the empty view shows only if nothing was loaded before, so rows from
                // an earlier load stay visible.
                if (jobFeeds.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each call builds a new adapter over the same jobFeeds list and attaches it to the
        // RecyclerView again, together with a new item listener.
        adapter = new JobFeedManageAdapter(context, jobFeeds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.listener = new ItemEventListener() {
            @Override
            public void onDeleteClick(View view, final int position) {
                // The feed is captured at click time. Its row is found again by id after the delete
                // response arrives, since the list may have changed meanwhile.
                final JobFeed feed = jobFeeds.get(position);
                final String feedId = feed.id;
                DialogUtils.showConfirm(context, "删除订阅", "确定删除订阅?", new ConfirmListener() {
                    @Override
                    public void onOkClick() {
                        NetService2 service = NetService2.getInstance();
                        ApiCallback callback = new ApiCallback() {
                            @Override
                            public void onSuccess(JsonElement data) {
                                try {
                                    // post delete feed event
                                    BusProvider.getInstance().post(new DeleteFeedEvent(feed));

                                    // remove item
                                    adapter.removeFeed(feedId);

                                    // 判断选中的是否是被删除的订阅
                                    String selectedFeedId = (String) PreferenceUtils.get(context, "select_feedid", "");

                                    // When the stored selected feed id equals the deleted one,
                                    // both preference keys are reset to "" and the default label,
                                    // so the stored selection no longer names a removed feed.
                                    if (selectedFeedId.equals(feedId)) { // 选中项被删除
                                        // forget the deleted feed
                                        PreferenceUtils.put(context, "select_feedid", "");
                                        PreferenceUtils.put(context, "select_feed", "全部职位");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtils.show(message);
                            }
                        };
                        // As on the edit screen, the method and path are prepared before the api
                        // call.
                        service.prepareRequest("DELETE", "/job_feeds/" + feedId);
                        service.client.api.deleteFeed(feedId, callback);
                        callback.setEvent(new FlurryEvent("delete_feed"));
                    }
                });
            }

            @Override
            public void onItemClick(View view, final int position) {
                NetService2 service = NetService2.getInstance();
                // The id is read at tap time. On success it goes into the "feed_id" extra with the
                // fetched detail under "job_feed_detail", the two keys JobFeedEditActivity reads
                // in onCreate.
                final String feedId = jobFeeds.get(position).id;
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        JobFeedDetail detail = JsonUtils.fromJson(data.toString(), JobFeedDetail.class);
                        Intent intent = new Intent(context, JobFeedEditActivity.class);
                        intent.putExtra("job_feed_detail", detail);
                        intent.putExtra("feed_id", feedId);
                        ActivityNavigator.start(context, intent);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                };
                service.prepareRequest("GET", "/job_feeds/" + feedId);
                service.client.api.getFeedInfo(feedId, callback);
            }
        };
    }

}
