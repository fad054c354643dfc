/*
 * Lists the user's resumes so that one can be picked as the default. Row 0 is the fixed mobile
 * resume entry and rows 1..n mirror the server's attachment resumes, so list position p maps to
 * resumes index p-1. loadResumes fetches the attachments, rebuilds the names, then asks for the
 * default id and appends the default marker to the matching row; pull-to-refresh reruns the same
 * chain. Picking a row sends a default toggle and, on success, posts RefreshDefaultResumeEvent and
 * closes the screen.
 */
package com.zalvara.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.event.RefreshDefaultResumeEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.resume.AttachmentResume;
import com.zalvara.app.ui.activity.BaseActivity;
import com.zalvara.app.ui.view.refreshlistview.RefreshListView;
import com.zalvara.app.ui.view.refreshlistview.RefreshListviewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.ApiCallback;
import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;

public class DefaultResumeActivity extends BaseActivity {
    RefreshListView listView;
    ArrayAdapter adapter;
    /**
     * Attachment resumes in server order; after each load, resumeNames holds one more entry than
     * this list, the leading mobile entry.
     */
    List<AttachmentResume> resumes = new ArrayList<AttachmentResume>();
    List<String> resumeNames = new ArrayList<String>();
    /**
     * Null until the default-resume request succeeds; an empty value means the mobile entry is the
     * default.
     */
    String defaultResumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_resume);
        listView = (RefreshListView) findViewById(R.id.rlv_resume);
        resumeNames.add("移动简历");
        // The adapter holds resumeNames by reference, so loadResumes rebuilds that same list and
        // then calls notifyDataSetChanged.
        adapter = new ArrayAdapter(context, R.layout.simple_list_item, resumeNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adaperView, View view, int position, long id) {
                String name = resumeNames.get(position);
                // Tapping the row that already carries the default marker closes the screen
                // without sending a request.
                if (name.contains("(默认)")) {
                    onBackPressed();
                } else if (position == 0) {
                    // Row 0 has no id of its own, so the request names the current default
                    // attachment, defaultResumeId.
                    setDefaultResume(defaultResumeId);
                } else {
                    // Other rows shift by one to skip the mobile entry: position 2 picks
                    // resumes.get(1).
                    String resumeId = resumes.get(position - 1).id;
                    setDefaultResume(resumeId);
                }
            }
        });
        listView.setListener(new RefreshListviewListener() {

            @Override
            public void onRefresh() {
                loadResumes();
            }

            @Override
            public void onLoadingStart() {

            }

            @Override
            public void onLoadingMore() {

            }
        });
        loadResumes();

    }

    void setDefaultResume(String id) {
        LoadingDialogUtils.show(context);
        NetService2 service = NetService2.getInstance();
        ApiCallback callback = new ApiCallback() {

            @Override
            public void onSuccess(JsonElement json) {
                LoadingDialogUtils.dismiss();
                BusProvider.getInstance().post(new RefreshDefaultResumeEvent());
                onBackPressed();
            }

            @Override
            public void onFailure(String error) {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(error);
            }
        };
        // Given the same method and path as the setDefaultResume request made on the next line.
        service.prepareRequest("POST", "/me/resumes/" + id + "/default_toggle");
        service.client.api.setDefaultResume(id, callback);
        callback.setEvent(new FlurryEvent("set_default_resume"));
    }

    void loadResumes() {
        NetService2 service = NetService2.getInstance();
        ApiCallback callback = new ApiCallback() {

            @Override
            public void onSuccess(JsonElement json) {
                // Both lists are cleared and rebuilt on each successful load, so a refresh
                // replaces the rows instead of appending to them.
                resumes.clear();
                JsonArray resumeArray = json.getAsJsonObject().get("resume_entity").getAsJsonArray();
                for (JsonElement e : resumeArray) {
                    AttachmentResume resume = JsonUtils.fromJson(e.toString(), AttachmentResume.class);
                    resumes.add(resume);
                }
                resumeNames.clear();
                resumeNames.add("移动简历");
                for (AttachmentResume resume : resumes) {
                    resumeNames.add(resume.name);
                }
                adapter.notifyDataSetChanged();

                // The default lookup starts only after the lists are rebuilt, since marking
                // depends on resumes and resumeNames being aligned; if it fails, no row gets a
                // marker.
                NetService2.getInstance().getDefaultResume(new ApiCallback() {

                    @Override
                    public void onSuccess(JsonElement json) {
                        defaultResumeId = json.getAsJsonObject().get("default_resume_id").getAsString();
                        if (!TextUtils.isEmpty(defaultResumeId)) {

                            // Example: with resumes [A, B] and default id B, index 1 matches and
                            // resumeNames[2] becomes B's name plus the marker; an id that matches
                            // no resume marks no row.
                            for (int index = 0; index < resumes.size(); index++) {
                                AttachmentResume resume = resumes.get(index);
                                if (defaultResumeId.equals(resume.id)) {
                                    // 设置默认
                                    int position = index + 1;
                                    String value = resumeNames.get(position);
                                    value += "(默认)";
                                    resumeNames.set(position, value);
                                    break;
                                }
                            }
                        } else {
                            String value = "移动简历";
                            value += "(默认)";
                            resumeNames.set(0, value);
                        }

                        // The default's mark shows once this request succeeds. A failure shows a
                        // toast and stops the refresh indicator.
                        listView.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                        listView.hideLoadingView();
                    }

                    @Override
                    public void onFailure(String error) {
                        listView.setRefreshing(false);
                        ToastUtils.show(error);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // If the list request fails, the rows shown before this load stay as they were.
                listView.setRefreshing(false);
                ToastUtils.show(error);
            }
        };
        service.prepareRequest("GET", "/me/resumes");
        service.client.api.getAttchmentResumes(callback);
    }
}
