package com.zalvara.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvara.app.bean.Company;
import com.zalvara.app.bean.CompanyJob;
import com.zalvara.app.bean.CompanyJobs;
import com.zalvara.app.bean.Job;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.view.AttachView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.CompanyJobAdapter;
import unnamed.DisplayOptions;
import unnamed.ImageUrlBuilder;
import unnamed.JsonUtils;
import unnamed.LabelTables;

/**
 * A company: its logo, name, city, stage and introduction, and the jobs it offers; a job opens
 * its detail.
 */
public class CompanyPageActivity extends BaseActivity {
    private final List<CompanyJob> jobs = new ArrayList<>();
    private CompanyJobAdapter adapter;
    private AttachView view_attach;
    private String companyId;

    public static void launch(Context context, Job job) {
        launch(context, job.company_id);
    }

    public static void launch(Context context, String companyId) {
        Intent intent = new Intent(context, CompanyPageActivity.class);
        intent.putExtra("company_id", companyId);
        ActivityNavigator.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_page);
        companyId = getIntent().getStringExtra("company_id");
        view_attach = (AttachView) findViewById(R.id.view_attach);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new CompanyJobAdapter(context, jobs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobDetailActivity.launch(context, jobs.get(position).id);
            }
        });
        view_attach.setLisenter(new AttachView.AttchListener() {
            @Override
            public void onReadLoad(View v) {
                getData();
            }
        });
        getData();
    }

    final void getData() {
        view_attach.showLoadingView();
        NetService2 service = NetService2.getInstance();
        service.prepareRequest("GET", "/company/" + companyId);
        service.client.api.getCompany(companyId, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                fillCompany(JsonUtils.fromJson(data.toString(), Company.class));
                view_attach.hideAllView();
            }

            @Override
            public void onFailure(String message) {
                view_attach.showErrorView();
            }
        });
        service.prepareRequest("GET", "/company/" + companyId + "/jobs");
        service.client.api.getCompanyJobs(companyId, new ApiCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                CompanyJobs companyJobs = JsonUtils.fromJson(data.toString(), CompanyJobs.class);
                jobs.clear();
                if (companyJobs.jobs != null) {
                    jobs.addAll(companyJobs.jobs);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    final void fillCompany(Company company) {
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(company.avatar),
                (ImageView) findViewById(R.id.iv_avatar), DisplayOptions.createPhotoOptions());
        ((TextView) findViewById(R.id.company_name)).setText(company.name);
        String stage = LabelTables.stageLabels.get(company.fin_stage);
        String info = company.region == null ? "" : company.region.name;
        if (!TextUtils.isEmpty(stage)) {
            info += " / " + stage;
        }
        ((TextView) findViewById(R.id.company_info)).setText(info + " / " + company.job_count + "个在招职位");
        String intro = company.full_name + "\n" + company.intro;
        if (!TextUtils.isEmpty(company.staff)) {
            intro += "\n" + company.staff;
        }
        ((TextView) findViewById(R.id.company_intro)).setText(intro);
    }
}
