/*
 * Lists the user's job feeds, opens one for editing when a row is tapped, and opens an empty
 * editor from the add button. getData shows the loading view, requests the feeds with
 * LoadFeedsCallback and binds a fresh adapter over the shared list. fillDate later replaces that
 * list's contents and picks the empty or content view. The activity registers on the bus so that a
 * RefreshFeedsEvent, which is posted after a delete, reloads everything.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeed;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshFeedsEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.view.AttachView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.JobFeedManageAdapter;

public class JobFeedManageActivity extends BaseActivity {
    @Bind(R.id.view_attach)
    AttachView view_attach;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    JobFeedManageAdapter adapter;

    /**
     * Owned here and passed to each new adapter; fillDate changes it in place so the adapter sees
     * the new rows.
     */
    ArrayList<JobFeed> list = new ArrayList<>();

    @OnClick(R.id.addJobFeed)
    public void launchEditActivity() {
        ActivityNavigator.start(context, JobFeedEditActivity.class);
    }

    final void fillDate(List<JobFeed> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        if (this.list.size() == 0) {
            view_attach.showEmptyView();
        } else {
            view_attach.hideAllView();
        }
    }

    /**
     * position indexes the current list. The id read there now goes to the editor with the detail.
     */
    final void getJobDetail(int position) {
        NetService2 service = NetService2.getInstance();
        // position comes from the adapter's click callback, and an index past the end of the list
        // makes get throw.
        String id = list.get(position).id;
        JobFeedDetailCallback callback = new JobFeedDetailCallback(this, id);
        service.prepareRequest("GET", "/job_feeds/" + id);
        service.client.api.getFeedInfo(id, callback);
    }

    /**
     * Builds a new adapter, layout manager and item listener on every call, so a reload or a
     * refresh event rebuilds the whole list view.
     */
    public void getData() {
        view_attach.showLoadingView();
        NetService2.getInstance().getFeeds(new LoadFeedsCallback(this));
        adapter = new JobFeedManageAdapter(context, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        adapter.listener = new ItemListener(this);
    }

    @OnClick(R.id.btn_reload)
    public void reload() {
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_jobfeed);
        new JobFeedManageActivityViewBinder<JobFeedManageActivity>().bind(ButterKnife.Finder.ACTIVITY, this, this);
        getData();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Called through the bus after a delete succeeds, and fetches the feed list again from the
     * server.
     */
    public void onEvent(RefreshFeedsEvent event) {
        getData();
    }
}
