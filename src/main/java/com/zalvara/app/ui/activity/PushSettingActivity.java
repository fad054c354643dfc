/*
 * Shows the user's job feeds on the push settings screen. onCreate binds the views and calls
 * getData, which shows loading, requests the feeds with FeedsCallback and installs a fresh
 * PushSettingAdapter over the shared list. It then connects the attach view's reload to getData.
 * fillDate replaces the list contents and switches between the empty and content views.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeed;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.view.AttachView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PushSettingAdapter;

public class PushSettingActivity extends BaseActivity {

    @Bind(R.id.view_attach)
    AttachView view_attach;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ArrayList list = new ArrayList<>();
    private PushSettingAdapter adapter;

    final void fillDate(List<JobFeed> list) {
        this.list.clear();
        // A null argument clears the list and shows the empty view instead of throwing.
        if (list != null)
            this.list.addAll(list);
        adapter.notifyDataSetChanged();
        if (this.list.size() == 0) {
            view_attach.showEmptyView();
        } else {
            view_attach.hideAllView();
        }
    }

    public void getData() {
        view_attach.showLoadingView();

        NetService2.getInstance().getFeeds(new FeedsCallback(this));
        // A new adapter is created on every call, including reloads, and it always wraps the same
        // list field.
        adapter = new PushSettingAdapter(context, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        new PushSettingActivityViewBinder<PushSettingActivity>().bind(ButterKnife.Finder.ACTIVITY, this, this);
        getData();

        // Set after the first load starts; each reload through this listener calls getData again
        // and rebuilds the adapter.
        view_attach.setLisenter(new AttachLoadListener(this));
    }
}
