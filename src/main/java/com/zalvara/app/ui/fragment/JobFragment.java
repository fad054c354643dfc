package com.zalvara.app.ui.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.Job;
import com.zalvara.app.bean.JobFeed;
import com.zalvara.app.bean.JobFeeds;
import com.zalvara.app.bean.Jobs;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.service.UpdateJobFeedService;
import com.zalvara.app.ui.activity.JobDetailActivity;
import com.zalvara.app.ui.activity.SearchActivity;
import com.zalvara.app.ui.view.AttachView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.DensityUtil;
import unnamed.JobFeedAdapter;
import unnamed.JsonUtils;
import unnamed.PreferenceUtils;
import unnamed.UserSession;

/**
 * 职位页面: popular jobs, or the jobs of the feed picked in the title menu (kept under
 * "select_feed"/"select_feedid"), page by page.
 */
public class JobFragment extends BaseFragment {
    static final int LIMIT = 20;
    static final String ALL_JOBS = "全部职位";

    final List<Job> dataList = new ArrayList<>();
    private JobFeedAdapter adapter;
    RefreshListView refresh_listview;
    AttachView view_attach;
    LinearLayout layout_jobfeed_menu;
    TextView tv_main_title;
    private View layout_black;
    private View arrow;
    boolean showFeedMenu = false;
    /** Pages loaded so far; the next request starts at page * LIMIT. */
    int page = 0;
    String feedId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        view_attach = (AttachView) view.findViewById(R.id.view_attach);
        layout_jobfeed_menu = (LinearLayout) view.findViewById(R.id.layout_jobfeed_menu);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        layout_black = view.findViewById(R.id.layout_black);
        arrow = view.findViewById(R.id.arrow);
        readSelectedFeed();
        adapter = new JobFeedAdapter(context, dataList);
        refresh_listview.setListener(dataList, new RefreshListviewListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getData();
            }

            @Override
            public void onLoadingStart() {
                getData();
            }

            @Override
            public void onLoadingMore() {
                if (dataList.size() > 0) {
                    getData();
                }
            }
        });
        refresh_listview.setAdapter(adapter);
        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position < dataList.size()) {
                    JobDetailActivity.launch(context, dataList.get(position).job_alt_id);
                }
            }
        });
        view_attach.setLisenter(new AttachView.AttchListener() {
            @Override
            public void onReadLoad(View v) {
                reshow();
            }
        });
        view.findViewById(R.id.center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showFeedMenu) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }
        });
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, SearchActivity.class);
            }
        });
        if (UserSession.isLoggedIn(context)) {
            startAutoRefresh();
        }
    }

    /** The feed picked last time; "" (all jobs) when none, or when it was deleted since. */
    private void readSelectedFeed() {
        feedId = (String) PreferenceUtils.get(context, "select_feedid", "");
        tv_main_title.setText((String) PreferenceUtils.get(context, "select_feed", ALL_JOBS));
    }

    public void reshow() {
        readSelectedFeed();
        page = 0;
        view_attach.showLoadingView();
        getData();
    }

    final void getData() {
        final int requested = page;
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                Jobs jobs = JsonUtils.fromJson(data.toString(), Jobs.class);
                if (requested == 0) {
                    dataList.clear();
                }
                if (jobs.data != null) {
                    dataList.addAll(jobs.data);
                }
                page = requested + 1;
                view_attach.hideAllView();
                refresh_listview.setRefreshing(false);
                refresh_listview.notifyDataSetChanged();
                if (dataList.isEmpty()) {
                    refresh_listview.showEmptyView("暂无职位", R.drawable.empty_nofeedjobs);
                } else {
                    refresh_listview.hideEmptyView();
                    refresh_listview.setFinishLoad(jobs.page == null || jobs.page.next == null);
                }
            }

            @Override
            public void onFailure(String message) {
                refresh_listview.setRefreshing(false);
                view_attach.showErrorView();
            }
        };
        NetService2 service = NetService2.getInstance();
        if (TextUtils.isEmpty(feedId)) {
            service.prepareRequest("GET", "/jobs_popularity");
            service.client.api.getJobs(LIMIT, requested * LIMIT, callback);
        } else {
            service.prepareRequest("GET", "/job_feeds/" + feedId + "/jobs");
            service.client.api.getFeedJobs(feedId, LIMIT, requested * LIMIT, callback);
        }
    }

    /** Lists all jobs and the user's feeds; a pick is kept and its jobs are loaded. */
    final void showMenu() {
        fillMenu(new ArrayList<JobFeed>());
        if (UserSession.isLoggedIn(context)) {
            NetService2.getInstance().getFeeds(new ApiCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    JobFeeds feeds = JsonUtils.fromJson(data.toString(), JobFeeds.class);
                    if (feeds.list != null) {
                        fillMenu(feeds.list);
                    }
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
        layout_black.setVisibility(View.VISIBLE);
        layout_black.animate().alpha(0.3f).setDuration(300).start();
        arrow.animate().rotation(180).setDuration(300).start();
        layout_jobfeed_menu.animate().translationY(0).setDuration(300).setListener(null).start();
        showFeedMenu = true;
    }

    final void hideMenu() {
        layout_black.animate().alpha(0).setDuration(300).start();
        arrow.animate().rotation(0).setDuration(300).start();
        layout_jobfeed_menu.animate().translationY(-DensityUtil.dpToPx(280.0F)).setDuration(300).start();
        layout_black.setVisibility(View.GONE);
        showFeedMenu = false;
    }

    private void fillMenu(List<JobFeed> feeds) {
        layout_jobfeed_menu.removeAllViews();
        addMenuItem(ALL_JOBS, "", 0);
        for (JobFeed feed : feeds) {
            addMenuItem(feed.name, feed.id, feed.unread_count);
        }
    }

    private void addMenuItem(final String name, final String id, int unread) {
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_list_item, layout_jobfeed_menu, false);
        item.setText(unread > 0 ? name + " (" + unread + ")" : name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.put(context, "select_feed", name);
                PreferenceUtils.put(context, "select_feedid", id);
                hideMenu();
                reshow();
            }
        });
        layout_jobfeed_menu.addView(item);
    }

    /** Every half hour UpdateJobFeedService counts the feeds' unread jobs. */
    private void startAutoRefresh() {
        AlarmManager alarm = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UpdateJobFeedService.class);
        intent.setAction("com.zalvara.service.UpdateJobFeedService");
        PendingIntent pintentAlarm = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_HALF_HOUR, pintentAlarm);
    }
}
