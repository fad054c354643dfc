/*
 * Shows the user's favourite jobs in pages of 15, with an overlay for the loading, error and empty
 * states. getDate requests a page and filldate appends the results, redraws, and switches the
 * overlay between empty and hidden. Removal deletes on the server first, then drops the row
 * locally. cancelFaved and goJobDetail are public entry points that take a list position.
 */
package com.zalvara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.JobFaveds;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.view.AttachView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.FavedJobAdapter;
import unnamed.JsonUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;

public class FavoriteJobActivity extends BaseActivity {

    @Bind(R.id.view_attach)
    AttachView view_attach;
    @Bind(R.id.refresh_listview)
    RefreshListView refresh_listview;

    /**
     * Number of pages loaded so far. At 0 the next request starts from the top; later ones start
     * after the items shown, so a removed favourite shifts no other out of reach.
     */
    int page = 0;
    /**
     * Shared with the adapter: filldate appends to it, a refresh clears it, and a removal deletes
     * one entry by position.
     */
    List<JobFaveds.FavedJob> list = new ArrayList<>();
    private FavedJobAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_job);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Pull-to-refresh is off, but onRefresh still resets page so that a refresh restarts at
        // offset 0.
        refresh_listview.setCanRefresh(false);
        refresh_listview.setListener(new RefreshListviewListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getDate();
            }

            @Override
            public void onLoadingStart() {
                getDate();
            }

            @Override
            public void onLoadingMore() {
                // More is fetched only once something is loaded, so an empty list is not requested
                // again on scroll.
                if (list.size() > 0) {
                    getDate();
                }
            }
        });
        adapter = new FavedJobAdapter(context, list);
        refresh_listview.setAdapter(adapter);
        // Retry from the error overlay: show loading and request again with the current page.
        view_attach.setLisenter(new AttachView.AttchListener() {
            @Override
            public void onReadLoad(View v) {
                view_attach.showLoadingView();
                getDate();
            }
        });
    }

    final void getDate() {
        NetService2 service = NetService2.getInstance();
        service.prepareRequest("GET", "/me/faved_jobs");
        // Limit 15. The offset is 0 on the first page, otherwise list.size(); for example, after
        // one page and one removal it is 14.
        service.client.api.getCollectedJobs(15,page == 0 ? 0 : list.size(),new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                view_attach.showErrorView();
            }

            @Override
            public void onSuccess(JsonElement data) {
                JobFaveds jobFaveds = JsonUtils.fromJson(data.toString(), JobFaveds.class);
                // page counts successful loads. The list is cleared only while a refresh is in
                // progress; other results are appended.
                page++;
                if (refresh_listview.isRefresh()) {
                    list.clear();
                }
                filldate(jobFaveds.list);
                refresh_listview.setRefreshing(false);
            }
        });
    }

    /**
     * position must be a valid index into list. The row is dropped only after the server confirms,
     * and filldate(null) redraws, showing the empty view when the last one goes.
     */
    private void postRemoveFaved(final int position) {
        LoadingDialogUtils.show(context);
        NetService2.getInstance().deleteFavoriteJob(list.get(position).id,new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(context, msg);
            }

            @Override
            public void onSuccess(JsonElement data) {
                LoadingDialogUtils.dismiss();
                list.remove(position);
                filldate(null);
            }
        });
    }

    public void cancelFaved(int position) {
        postRemoveFaved(position);
    }

    /**
     * A null dt appends nothing, so the call only redraws and updates the overlay.
     */
    protected void filldate(List<JobFaveds.FavedJob> dt) {
        if (dt != null) {
            list.addAll(dt);
        }
        adapter.notifyDataSetChanged();
        if (list.size() <= 0) {
            view_attach.showEmptyView();
        } else {
            view_attach.hideAllView();
        }
    }

    /**
     * An invalid position throws inside the try; the trace is printed and no screen opens.
     */
    public void goJobDetail(int position) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        try {
            intent.putExtra("job_id", list.get(position).id);
            ActivityNavigator.start(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
