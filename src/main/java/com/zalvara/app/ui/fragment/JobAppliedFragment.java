/*
 * Shows the user's applied jobs filtered by progress, with a drop-down menu that picks the filter.
 * A pick in onClick stores its number (1 to 4) in preferences and maps it to a title, an indicator
 * and a progress string through updateMenu. It then clears the list and calls getDate, which
 * requests the jobs and hands the parsed result to filldate. reshow replays the stored pick.
 * showFeedMenu tracks whether the menu is open, and it changes only when a slide animation ends.
 */
package com.zalvara.app.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.AppliedJob;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.view.AttachView;
import com.zalvara.app.ui.view.AttachView.AttchListener;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ApiCallback;
import unnamed.AppliedJobAdapter;
import unnamed.DensityUtil;
import unnamed.JsonUtils;
import unnamed.PreferenceUtils;

public class JobAppliedFragment extends BaseFragment {
    /**
     * Passed to AppliedJobAdapter in setListener. The fragment edits this one instance in place
     * and then notifies, never replacing it.
     */
    List<AppliedJob> dataList = new ArrayList<>();
    @Bind(R.id.refresh_listview)
    RefreshListView refresh_listview;
    @Bind(R.id.layout_jobfeed_menu)
    LinearLayout layout_jobfeed_menu;
    @Bind(R.id.layout_title)
    RelativeLayout layout_title;
    @Bind(R.id.tv_main_title)
    TextView tv_main_title;
    @Bind(R.id.layout_black)
    View layout_black;
    @Bind(R.id.view_attach)
    AttachView view_attach;
    @Bind(R.id.arrow)
    View arrow;
    @Bind(R.id.view01)
    View view01;
    @Bind(R.id.view02)
    View view02;
    @Bind(R.id.view03)
    View view03;
    @Bind(R.id.view04)
    View view04;

    boolean showFeedMenu = false;
    private AppliedJobAdapter adapter;
    /**
     * "all" means no progress filter; the other values are sent as the progress parameter and
     * select the empty-state text.
     */
    private String currentProgress = "all";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_applied, container, false);
        // The @Bind fields must be set here, before onViewCreated, because setListener uses them
        // straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No request starts here. Loading begins from reshow, from a filter pick in onClick, or
        // from the AttachView retry callback.
        setListener(view);

    }

    int page = 0;
    /**
     * Resets page, shows the loading state and requests the applied jobs, filtered by
     * currentProgress. On success each array element is parsed on its own. An element that fails
     * to parse is logged and skipped, so three items with one bad one give a list of two. On
     * failure the AttachView shows its error view.
     */
    final void getDate() {
        page = 0;

        refresh_listview.hideEmptyView();
        view_attach.showLoadingView();
        NetService2 service2 = NetService2.getInstance();
        String status = currentProgress;
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(JsonElement elem) {

                final List<AppliedJob> jobs = new ArrayList<>();
                for (JsonElement e1 : elem.getAsJsonArray()) {
                    try {
                        AppliedJob appliedJob = JsonUtils.fromJson(e1.toString(), AppliedJob.class);
                        jobs.add(appliedJob);
                    } catch (Exception e) {
                        AppConfig.logException(e);
                    }
                }

                page++;
                // filldate also clears and refills dataList for any non-null list, so the rows end
                // up the same whether or not this clear runs.
                if (refresh_listview.isRefresh())
                    dataList.clear();
                filldate(jobs);
            }

            @Override
            public void onFailure(String error) {
                view_attach.showErrorView();
            }
        };
        Map<String, String> params = new HashMap<>();
        // For example, currentProgress "rejected" sends progress=rejected, and "all" sends an
        // empty map.
        if (!status.equals("all")) {
            params.put("progress", status);
        }
        service2.prepareRequest("GET","/me/applied_jobs");
        service2.client.api.getAppliedJobs(params, callback);
        callback.setEvent(new FlurryEvent("get_apply_status"));
    }

    @OnClick(R.id.center)
    public void toggleMenu(View v) {
        // Because showFeedMenu flips only when an animation ends, a tap during a running slide
        // still sees the old state and starts the same direction again.
        if (showFeedMenu) {
            hideMenuAnim();
        } else {
            showMenuAnim();
        }

    }

    /**
     * Slides the menu up by dpToPx(280) over 300 ms, fading the dim layer to transparent and
     * turning the arrow back to 0 degrees. animate() reuses one animator per view, so this
     * listener replaces the one set by showMenuAnim.
     */
    final void hideMenuAnim() {
        layout_jobfeed_menu.animate().translationY(-DensityUtil.dpToPx(280.0F)).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layout_black.animate().setDuration(300).alpha(0).start();
                arrow.animate().rotation(0).setDuration(300).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dim layer is set to GONE only after the fade, so it keeps catching taps
                // until the menu is fully closed.
                showFeedMenu = false;
                layout_black.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    private void setListener(View view) {
        // Paging and pull-to-refresh are turned off, so each load replaces the whole list.
        refresh_listview.setCanLoadingMore(false);
        refresh_listview.setCanRefresh(false);
        refresh_listview.hideLoadingView();
        adapter = new AppliedJobAdapter(context, dataList);
        refresh_listview.setAdapter(adapter);
        layout_black.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenuAnim();
            }
        });
        // The AttachView retry action reruns getDate with the current filter.
        view_attach.setLisenter(new AttchListener() {
            @Override
            public void onReadLoad(View view) {
                JobAppliedFragment.this.getDate();
            }
        });

    }

    /**
     * "all" and any value without a case keep the default text and the empty_nofeedjobs image. For
     * example, "auto-reject" switches to the timeout text and empty_timeout.
     */
    private void showEmptyView() {
        String msg = "暂无投递职位";
        int imgId = R.drawable.empty_nofeedjobs;
        switch (currentProgress) {
            case "downloaded":
                msg = "暂无简历被查看";
                imgId = R.drawable.empty_download;
                break;
            case "received":
                msg = "暂无投递职位";
                imgId = R.drawable.empty_delivery;
                break;
            case "auto-reject":
                msg = "暂无超时职位";
                imgId = R.drawable.empty_timeout;
                break;
            case "rejected":
                msg = "暂无不合适职位";
                imgId = R.drawable.empty_refuse;
                break;
        }
        refresh_listview.showEmptyView(msg, imgId);
    }

    /**
     * Slides the menu back to translation 0 over 300 ms. The dim layer is made visible first, so
     * the fade to 0.3 alpha can be seen, and the arrow turns to 180 degrees.
     */
    private void showMenuAnim() {
        layout_jobfeed_menu.animate().translationY(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layout_black.setVisibility(View.VISIBLE);
                arrow.animate().rotation(180).setDuration(300).start();
                layout_black.animate().setDuration(300).alpha(0.3f).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showFeedMenu = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Hides every AttachView state before the list or the empty view is shown.
     */
    protected void filldate(List<AppliedJob> jobs) {
        view_attach.hideAllView();
        // Size is never negative, so any non-null list replaces the rows, even an empty one. A
        // null list leaves the old rows in place.
        if (jobs != null && jobs.size() >= 0) {
            dataList.clear();
            dataList.addAll(jobs);
        }

        if (dataList.size() <= 0) {
            showEmptyView();
        }
        refresh_listview.notifyDataSetChanged();

    }



    @OnClick({R.id.hasAppied, R.id.hasDownload, R.id.hasTimeout, R.id.hasReject})
    public void onClick(View view) {
        // Stays 1 for an id without a case, which updateMenu treats as the "all" filter.
        int select = 1;
        switch (view.getId()) {
            case R.id.hasAppied:
                select = 1;
                break;
            case R.id.hasDownload:
                select = 2;
                break;
            case R.id.hasTimeout:
                select = 3;
                break;
            case R.id.hasReject:
                select = 4;
                break;
        }
        // Saved so that reshow restores the same filter later.
        PreferenceUtils.put(context, "select_applied", select);
        updateMenu(select);
        hideMenuAnim();
        // Clearing and notifying before the request removes the old filter's rows while the new
        // ones load.
        dataList.clear();
        adapter.notifyDataSetChanged();
        getDate();

    }

    /**
     * Values 2, 3 and 4 pick downloaded, auto-reject and rejected. Every other value falls back to
     * "all" and the applied title. Only one of view01 to view04 is shown for 1 to 4. An
     * out-of-range value such as 7 sets "all" but hides all four indicators.
     */
    private void updateMenu(int type) {
        if (type == 2) {
            tv_main_title.setText(getString(R.string.hasDownload));
            currentProgress = "downloaded";
        } else if (type == 3) {
            tv_main_title.setText(getString(R.string.hasTimeout));
            currentProgress = "auto-reject";
        } else if (type == 4) {
            tv_main_title.setText(getString(R.string.hasReject));
            currentProgress = "rejected";
        } else {
            tv_main_title.setText(getString(R.string.hasAppied));
            currentProgress = "all";
        }

        view01.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        view02.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        view03.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        view04.setVisibility(type == 4 ? View.VISIBLE : View.INVISIBLE);
    }

    public void reshow() {
        //记录筛选
        Integer select = (Integer) PreferenceUtils.get(context, "select_applied", 1);
        updateMenu(select);
        getDate();
    }
}
