/*
 * Shows the user's attachment resumes and the name of the default resume, first from values cached
 * in preferences and then from the server. getData renders the cached label and cached list, then
 * requests /me/resumes. When the server list differs from the cache, getData rewrites the cache,
 * rebuilds attachmentResumeList and re-renders it. It then fetches the default resume id, and
 * refreshDefaultResume matches that id against the list to pick the label. Bus events rerun either
 * step.
 */
package com.zalvara.app.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshAttachEvent;
import com.zalvara.app.event.RefreshDefaultResumeEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.rest.model.Result;
import com.zalvara.app.ui.activity.DefaultResumeActivity;
import com.zalvara.app.ui.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.JsonUtils;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

public class ResumeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_resume, container, false);
        // Binding must happen here, before onViewCreated runs getData, because getData writes to
        // tv_default_resume and mLayoutAttachment.
        ButterKnife.bind(this, view);
        return view;
    }

    @Bind(R.id.ll_default_resume)
    LinearLayout ll_default_resume;
    @Bind(R.id.tv_default_resume)
    TextView tv_default_resume;
    @Bind(R.id.tv_deliver_email)
    TextView tv_deliver_email;
    @Bind(R.id.layout_attachment)
    LinearLayout mLayoutAttachment;

    /**
     * Shared by the cache path and the network path; each path clears the list before adding, so a
     * reload replaces entries rather than appending.
     */
    List<AttachmentResume> attachmentResumeList = new ArrayList<>();
    /**
     * Set only in getDefaultResume's success callback, and refreshDefaultResume reads it, so that
     * method must run after the assignment.
     */
    String defaultResumeId;
    /** The server's attachment list in flight, cancelled when the fragment is destroyed. */
    Subscription attachmentRequest;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the onEvent handlers below can fire for the
        // fragment's whole lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Still null if getData never ran.
        if (attachmentRequest != null) {
            attachmentRequest.unsubscribe();
        }
        // After this the bound view fields are null, which is why refreshDefaultResume checks
        // tv_default_resume before writing.
        ButterKnife.unbind(this);
    }

    /**
     * Returns an empty string when nothing is cached; the key must match the one
     * setCacheAttachmentList writes.
     */
    final String getCacheAttachmentList() {
        return (String) PreferenceUtils.get(context, "attchment_list", "");
    }

    private String getCacheDefaultResume() {
        return (String) PreferenceUtils.get(context, "default_resume", "");
    }

    private void getData() {
        // Observable.just with no scheduler runs synchronously here, and the filter drops an empty
        // cache so the label keeps its layout text.
        Observable.just(getCacheDefaultResume())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        tv_default_resume.setText(s);
                    }
                });
        // The cached string is the server's data object as stored by setCacheAttachmentList,
        // holding a resume_entity array.
        Observable.just(getCacheAttachmentList())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return false;
                        }
                        return true;
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        attachmentResumeList.clear();
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONObject(s).getJSONArray("resume_entity");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                attachmentResumeList.add(JsonUtils.fromJson(jsonArray.get(i).toString(), AttachmentResume.class));
                            }
                        } catch (JSONException e) {
                            AppConfig.logException(e);
                        }
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        refreshAttachment();
                    }
                });
        NetService2 netService2 = NetService2.getInstance();
        netService2.prepareRequest("GET", "/me/resumes");
        attachmentRequest = netService2.client.api.getAttchmentResumes()
                // only continue when the server list differs from the cached one
                .filter(new Func1<Result, Boolean>() {
                    @Override
                    public Boolean call(Result result) {
                        // For example, if the cache already equals result.data.toString(), nothing
                        // passes, so neither the list refresh nor getDefaultResume runs.
                        return result.meta != null && result.meta.code == 200 && result.data != null && !getCacheAttachmentList().equals(result.data.toString());
                    }
                })
                .doOnNext(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // The cache is written first, so the next getData call compares against
                        // this response.
                        setCacheAttachmentList(result.data.toString());
                        attachmentResumeList.clear();
                        JsonArray jsonArray = result.data.getAsJsonObject().get("resume_entity").getAsJsonArray();
                        for (JsonElement jsonElement : jsonArray) {
                            AttachmentResume attachmentResume = JsonUtils.fromJson(jsonElement.toString(), AttachmentResume.class);
                            attachmentResumeList.add(attachmentResume);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        refreshAttachment();
                        getDefaultResume();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only logged, so the cached content already shown
                        // stays on screen.
                        AppConfig.log("get attachment list fail!");
                    }
                });
    }

    final void getDefaultResume() {
        NetService2.getInstance().getDefaultResume(new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(JsonElement data) {
                defaultResumeId = data.getAsJsonObject().get("default_resume_id").getAsString();
                refreshDefaultResume();
            }
        });
    }

    final void refreshAttachment() {
        mLayoutAttachment.removeAllViews();
        for (final AttachmentResume resume : attachmentResumeList) {
            // Rebuilt from scratch each time: removeAllViews above avoids duplicate rows when this
            // runs twice.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_attachment, mLayoutAttachment, false);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(resume.name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttachmentPreviewActivity.class);
                    // The clicked row's id goes to the preview screen under the extra key
                    // "attatchId".
                    intent.putExtra("attatchId", resume.id);
                    ActivityNavigator.start(context, intent);
                }
            });
            mLayoutAttachment.addView(view);
        }
    }

    final void refreshDefaultResume() {
        // Fallback label used when no attachment's id matches defaultResumeId, for example when
        // the list is empty.
        String resumeName = "移动简历";
        for (AttachmentResume resume : attachmentResumeList) {
            if (defaultResumeId.equals(resume.id)) {
                resumeName = resume.name;
                break;
            }
        }
        // The label and cache are written only when the name changed. Once the fragment is
        // destroyed its label is unbound, and only the cache is written.
        if (!getCacheDefaultResume().equals(resumeName)) {
            if (tv_default_resume != null) {
                tv_default_resume.setText(resumeName);
            }
            // The cache stores the display name, not the id, and getData shows it on the next
            // load.
            PreferenceUtils.put(context, "default_resume", resumeName);
        }
    }

    final void setCacheAttachmentList(String list) {
        PreferenceUtils.put(context, "attchment_list", list);
    }


    @OnClick(R.id.ll_default_resume)
    public void launchDefaultResumeActivity() {
        ActivityNavigator.start(context, DefaultResumeActivity.class);
    }

    @OnClick(R.id.mobileResume)
    public void launchMobileResume() {
        ActivityNavigator.start(context, MobileResumeActivity.class);
    }

    public void onEvent(RefreshAttachEvent event) {
        // Reruns the whole load, cache first and then network.
        getData();
    }

    /**
     * Refetches only the default id and relabels it against the current list.
     */
    public void onEvent(RefreshDefaultResumeEvent event) {
        getDefaultResume();
    }
}
