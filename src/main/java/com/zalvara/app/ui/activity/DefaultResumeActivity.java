/*
 * Lets the user choose which resume is the default, with a fixed mobile-resume row followed by one
 * row per attachment resume. On create and on each pull-to-refresh, getData fetches the
 * attachments and rebuilds both lists, then chains getDefaultResume, which stores defaultResumeId
 * and calls fillData to stop the spinner and redraw. The adapter reads the shared lists and id to
 * colour the default row blue. Tapping a row posts a default toggle through an Rx chain; a 200
 * result broadcasts a RefreshDefaultResumeEvent and leaves the screen.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshDefaultResumeEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.resume.AttachmentResume;
import com.zalvara.app.rest.model.Result;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.ApiCallback;
import unnamed.JsonUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;

public class DefaultResumeActivity extends BaseActivity {
    private ResumeAdapter adapter;
    /**
     * Parsed from "resume_entity", in server order; list row n (n ≥ 1) shows element n - 1.
     */
    List<AttachmentResume> attachmentResumeList=new ArrayList<>();
    /**
     * Row titles with the mobile label always first, so after a load its size is the attachment
     * count plus one. Only the click handler reads it, to tell whether a tapped row exists.
     */
    List<String> resumeList=new ArrayList<>();
    /**
     * Null until getDefaultResume succeeds; null or empty makes the adapter highlight the mobile
     * row.
     */
    String defaultResumeId;
    @BindColor(R.color.app2_blue1)
    int blue;
    @BindColor(R.color.app2_black1)
    int black;
    @Bind(R.id.rlv_resume)
    RefreshListView rlv_resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_resume);
        ButterKnife.bind(this);
        // Seeding the label keeps resumeList.size() at 1 before the first load, so only row 0
        // accepts taps until the attachments arrive.
        resumeList.add("移动简历");
        adapter=new ResumeAdapter();
        rlv_resume.setAdapter(adapter);
        rlv_resume.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0)
                    setDefaultResume(defaultResumeId);
                else {
                    // Example: with two attachments resumeList has 3 entries, so positions 1 and 2
                    // map to attachments 0 and 1 and anything larger is ignored.
                    if(position<resumeList.size())
                        setDefaultResume(attachmentResumeList.get(position - 1).id);
                }
            }
        });
        // The resumes arrive in one response with no offset, so only the refresh callback reloads.
        rlv_resume.setListener(new RefreshListviewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadingStart() {

            }

            @Override
            public void onLoadingMore() {

            }
        });
        getData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Loads the attachments, then the default id. The rows redraw once the attachments arrive and
     * the default is marked once its id arrives; a failure at either step shows a toast and stops
     * the refresh.
     */
    final void getData(){
        NetService2 service = NetService2.getInstance();
        // The method and path are set on the shared service just before the matching api call, the
        // same order setDefaultResume follows.
        service.prepareRequest("GET", "/me/resumes");
        service.client.api.getAttchmentResumes(new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                rlv_resume.setRefreshing(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(JsonElement data) {
                // Cleared first so a refresh replaces the rows instead of appending; each element
                // of the array becomes one AttachmentResume.
                attachmentResumeList.clear();
                for (JsonElement json:data.getAsJsonObject().get("resume_entity").getAsJsonArray()) {
                    AttachmentResume attachmentResume = JsonUtils.fromJson(json.toString(), AttachmentResume.class);
                    attachmentResumeList.add(attachmentResume);
                }
                // Rebuilt from scratch with the label first so that title i + 1 lines up with
                // attachment i.
                resumeList.clear();
                resumeList.add("移动简历");
                for (AttachmentResume resume : attachmentResumeList) {
                    resumeList.add(resume.name);
                }
                // New rows show at once, still coloured by the previous defaultResumeId until the
                // next request returns.
                adapter.notifyDataSetChanged();
                getDefaultResume();
            }
        });
    }
    /**
     * Second step of every load. On failure the old defaultResumeId stays and the spinner stops.
     */
    final void getDefaultResume(){
        NetService2.getInstance().getDefaultResume(new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                rlv_resume.setRefreshing(false);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(JsonElement data) {
                // Kept as a string because getView compares it with each attachment id by equals.
                defaultResumeId=data.getAsJsonObject().get("default_resume_id").getAsString();
                fillData();
            }
        });
    }

    /**
     * Final step of a successful load: ends the refresh, redraws so the highlight follows the new
     * id, and hides the loading view.
     */
    final void fillData(){
        rlv_resume.setRefreshing(false);
        adapter.notifyDataSetChanged();
        rlv_resume.hideLoadingView();
    }

    /**
     * Shows the loading dialog on subscribe, keeps only meta code 200, and returns to the main
     * thread. A result that fails the filter never reaches the subscriber, so the dialog closes
     * and the screen stays open.
     */
    final void setDefaultResume(String resumeId){
        NetService2 service = NetService2.getInstance();
        service.prepareRequest("POST", "/me/resumes/" + resumeId + "/default_toggle");
        service.client.api.setDefaultResume(resumeId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LoadingDialogUtils.show(context);
                    }
                })
                .filter(new Func1<Result, Boolean>() {
                    @Override
                    public Boolean call(Result result) {
                        // A null result, a null meta or any other code, such as 400, is dropped
                        // here.
                        return result!=null&&result.meta!=null&&result.meta.code==200;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        LoadingDialogUtils.dismiss();
                    }
                })
                .subscribe(new Action1<Result>() {
            @Override
            public void call(Result result) {
                // The event lets listeners reload the default; onBackPressed then closes this
                // screen.
                BusProvider.getInstance().post(new RefreshDefaultResumeEvent());
                onBackPressed();
            }
        });

    }

    // Row 0 is the mobile resume, the following rows are the attachment resumes.
    class ResumeAdapter extends BaseAdapter{


        /**
         * One extra for the mobile row, so an empty attachment list still gives a count of 1.
         */
        @Override
        public int getCount() {
            return attachmentResumeList.size()+1;
        }

        /**
         * Both return placeholders; the click handler works from the position alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so the colour is reset to black before any highlight; otherwise
            // a reused blue row would stay blue.
            if(convertView==null){
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item,parent,false);
            }
            ((TextView)convertView).setTextColor(black);
            if(position==0){
                ((TextView)convertView).setText("移动简历");
                // Blue when no default id is known, for example before getDefaultResume has
                // returned.
                if(TextUtils.isEmpty(defaultResumeId))
                ((TextView)convertView).setTextColor(blue);
            }
            else{
                AttachmentResume attachmentResume = attachmentResumeList.get(position-1);
                ((TextView)convertView).setText(attachmentResume.name);
                // A null defaultResumeId makes equals false, so no attachment is highlighted then.
                if(attachmentResume.id.equals(defaultResumeId))
                    ((TextView)convertView).setTextColor(blue);

            }
            return convertView;
        }
    }
}
