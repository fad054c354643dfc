/*
 * Shows one job's details, lets the user apply to it and share it, and keeps the apply button in
 * step with the server's applied state. onCreate binds the views and calls getData. getData reads
 * the job id from the intent, requests the job, and fillData fills the views and stores the job in
 * currentJob for the apply, share and company actions. Applying goes from the confirm dialog to a
 * default-resume lookup and then to redayApply. That step either applies with the resume id, or
 * checks the mobile resume and sends the user to edit it when it is incomplete.
 * refreshAppliedStatus runs on load, on resume and after a successful apply, and switches the
 * button between its two states.
 */
package com.zalvara.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvara.app.bean.Job;
import com.zalvara.app.bean.JobStatus;
import com.zalvara.app.event.BeginSendResumeEvent;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.EditMobileResumeEvent;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.resume.MobileResume;
import com.zalvara.app.resume.MobileResumeEditActivity;
import com.zalvara.app.ui.view.AttachView;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.DialogUtils;
import unnamed.ConfirmListener;
import unnamed.ImageUrlBuilder;
import unnamed.JsonUtils;
import unnamed.LabelTables;
import unnamed.LoadingDialogUtils;
import unnamed.SalaryFormatter;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class JobDetailActivity extends BaseActivity {

    /**
     * Apply button text colors: white while applying is possible, light grey once applied.
     */
    private int color_enable = Color.WHITE;
    private int color_unable = 0xfff1f1f1;
    @Bind(R.id.job_title)
    TextView job_title;
    @Bind(R.id.company_name)
    TextView company_name;
    @Bind(R.id.company_scale)
    TextView company_scale;
    // 职位描述
    @Bind(R.id.job_description)
    TextView job_description;
    @Bind(R.id.company_city)
    TextView company_city;
    @Bind(R.id.btn_apply)
    Button btn_apply;
    @Bind(R.id.more)
    View more;
    @Bind(R.id.view_attach)
    AttachView view_attach;
    @Bind(R.id.iv_avatar_small)
    ImageView iv_com;

    /**
     * Set from the intent on each getData call; used for the relationship request and passed to
     * the resume editor.
     */
    String jobId;
    /**
     * Null until the detail request succeeds; apply, share and the company page read it.
     */
    Job currentJob;
    /**
     * Filled only by the mobile resume lookup in redayApply; onEvent forwards it.
     */
    MobileResume mobileResume;

    public static void launch(Context context, String job_id) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        // With CLEAR_TOP, if this activity is already in the task, the activities above it are
        // finished instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("job_id", job_id);
        ActivityNavigator.start(context, intent);
    }

    final void getData() {
        // The loading view stays up until fillData hides it or a failure shows the error view.
        view_attach.showLoadingView();
        jobId = getIntent().getStringExtra("job_id");

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure(String errMsg) {
                view_attach.showErrorView();
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                Job job = JsonUtils.fromJson(jsonElement.toString(), Job.class);
                currentJob = job;
                fillData(job);
            }
        };
        NetService2 service = NetService2.getInstance();
        // Called with the same method and path just before the request is issued through the
        // service's client.
        service.prepareRequest("GET", "/jobs/" + jobId);
        service.client.api.getJobDetail(jobId, callback);
        // The event is attached to the callback after the request call has been made.
        callback.setEvent(new FlurryEvent("get_job_detail"));

        // Issued right after the detail request and does not depend on its result.
        refreshAppliedStatus();
    }

    /**
     * Only a job that is both on shelf and available is shown. Any exception is printed and shows
     * the attach view's error view.
     */
    final void fillData(Job job) {
        try {
            // 返回提示该职位过期
            if (job.on_shelf && job.available) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(job.company_avatar_url), iv_com);

                String stageTitle = LabelTables.stageLabels.get(job.company_fin_stage);
                String scaleTitle = LabelTables.scaleLabels.get(job.company_staff);

                String scaleValue = "";
                // Builds the subtitle from whichever labels exist. With stage "A" and scale "B" it
                // reads "A / B". With only one label it is that label, and with neither it stays
                // "".
                if (!TextUtils.isEmpty(stageTitle) && !TextUtils.isEmpty(scaleTitle)) {
                    scaleValue = stageTitle + " / " + scaleTitle;
                }
                // 只有阶段
                if (!TextUtils.isEmpty(stageTitle) && TextUtils.isEmpty(scaleTitle)) {
                    scaleValue = stageTitle;
                }
                // 只有规模
                if (TextUtils.isEmpty(stageTitle) && !TextUtils.isEmpty(scaleTitle)) {
                    scaleValue = scaleTitle;
                }
                company_scale.setText(scaleValue);
                job_title.setText(job.job_title);

                // A null region or description throws here or below and ends in the catch.
                final String city = job.region.name;
                final String salary = SalaryFormatter.format(job.salary_start);
                // The three highlighted spans below take their offsets from the same literal
                // pieces, so any change to this text must be mirrored in them.
                String attr = "地点: " + city + "    工作性质: 全职    起薪: " + salary;

                SpannableString span = new SpannableString(attr);
                int color = getResources().getColor(R.color.app2_blue1);
                // City span: the prefix before the city is 4 chars, so for a 7-char city the span
                // covers offsets 4 to 11. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a span's
                // start joins it and text at its end does not.
                span.setSpan(new ForegroundColorSpan(color),
                        "地点: ".length(),
                        ("地点: ").length() + city.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(color),
                        ("地点: " + city + "    工作性质: ").length(),
                        ("地点: " + city + "    工作性质: " + "全职").length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The salary span runs to the end of the string, so it covers whatever
                // SalaryFormatter returned.
                span.setSpan(new ForegroundColorSpan(color),
                        ("地点: " + city + "    工作性质: 全职    起薪: ").length(),
                        span.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                company_city.setText(span);

                company_name.setText(job.company_name);
                // Html.fromHtml collapses raw newlines and whitespace runs, so newlines become
                // <br/> to keep the line breaks, and tabs become two spaces.
                String jobDescriptionText = job.description.replace("\n", "<br/>");
                jobDescriptionText = jobDescriptionText.replace("\t", "  ");
                job_description.setText(Html.fromHtml(jobDescriptionText));
                view_attach.hideAllView();
            } else {
                view_attach.showEmptyView("该职位已过期");
                // Disabling the share view keeps the share screen from opening for an expired job.
                more.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            view_attach.showErrorView();
        }
    }

    @OnClick(R.id.btn_apply)
    public void applyJob() {
        // Confirming fetches the user's default resume id; on failure only the server message is
        // shown.
        DialogUtils.showConfirm(context, "投递职位", "确定要投递该职位吗?", new ConfirmListener() {
            @Override
            public void onOkClick() {
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // Read as a string; redayApply treats an empty id as having no default
                        // resume.
                        String resumeId = jsonElement.getAsJsonObject()
                                .get("default_resume_id").getAsString();
                        redayApply(resumeId);
                    }
                };
                NetService2.getInstance().getDefaultResume(callback);
            }
        });
    }

    private boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * True when the resume is null or any of its eleven fields is null or empty; the checks stop
     * at the first empty one.
     */
    final boolean checkMobileResumeEmpty(MobileResume mobileResume) {
        return mobileResume == null ||
                isEmpty(mobileResume.getName()) ||
                isEmpty(mobileResume.getJob_city()) ||
                isEmpty(mobileResume.getIntention()) ||
                isEmpty(mobileResume.getIntroduce()) ||
                isEmpty(mobileResume.getLastest_job()) ||
                isEmpty(mobileResume.getLastest_company()) ||
                isEmpty(mobileResume.getLastest_des()) ||
                isEmpty(mobileResume.getUniversity()) ||
                isEmpty(mobileResume.getMajor()) ||
                isEmpty(mobileResume.getEducation()) ||
                isEmpty(mobileResume.getSkills());
    }

    final void redayApply(String resumeId) {
        // With an empty id, the mobile resume is looked up instead, behind a loading dialog that
        // both callbacks dismiss.
        if (TextUtils.isEmpty(resumeId)) {
            LoadingDialogUtils.show(context);
            NetService2.getInstance().getMobileResume(new ApiCallback() {
                @Override
                public void onFailure(String errMsg) {
                    LoadingDialogUtils.dismiss();
                    // Only a failure whose message contains this text opens the editor, with the
                    // apply flag and the job id; other failures show a toast.
                    if (errMsg.contains("简历不存在")) {
                        Intent intent = new Intent(context, MobileResumeEditActivity.class);
                        intent.putExtra("apply", true);
                        intent.putExtra("apply_job", jobId);
                        ActivityNavigator.start(context, intent);
                    } else {
                        ToastUtils.show("简历不存在");
                    }
                }

                @Override
                public void onSuccess(JsonElement jsonElement) {
                    LoadingDialogUtils.dismiss();
                    mobileResume = JsonUtils.fromJson(jsonElement.toString(), MobileResume.class);
                    if (checkMobileResumeEmpty(mobileResume)) {
                        ToastUtils.show("请先完善移动简历");
                        Intent intent = new Intent(context, MobileResumeEditActivity.class);
                        intent.putExtra("apply", true);
                        intent.putExtra("apply_job", jobId);
                        ActivityNavigator.start(context, intent);
                    } else {
                        // A complete mobile resume applies with a null resume id.
                        applyJob(null);
                    }
                }
            });
        } else {
            // No loading dialog was shown on this path; the dismiss comes before applying with the
            // default resume id.
            LoadingDialogUtils.dismiss();
            applyJob(resumeId);
        }
    }

    protected void applyJob(String resumeId) {
        // Without an access token nothing is sent and the user is asked to log in.
        if (UserSession.getAccessToken(context) != null) {
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onFailure(String errMsg) {
                    LoadingDialogUtils.dismiss();
                    ToastUtils.show(errMsg);
                }

                @Override
                public void onSuccess(JsonElement jsonElement) {
                    LoadingDialogUtils.dismiss();
                    ToastUtils.show("投递成功");
                    // Reloading the status turns the button into its applied state.
                    refreshAppliedStatus();
                }
            };
            // Needs currentJob to be loaded; job_alt_id, not jobId, identifies the job in this
            // request.
            NetService2.getInstance().applyJob(currentJob.job_alt_id, resumeId, callback);
        } else {
            ToastUtils.show(context, "请登录");
        }
    }

    @OnClick(R.id.ll_company)
    public void launchCompanyPage() {
        // Passes currentJob as it stands, which is null until the details load.
        CompanyPageActivity.launch(context, currentJob);
    }

    @OnClick(R.id.more)
    public void shareJob() {
        // Before the details load there is nothing to share, so the tap is ignored; otherwise the
        // share screen opens with no transition animation.
        if (currentJob != null) {
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("share_job", currentJob);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the views, and bind
        // must run before getData, which uses view_attach.
        this.setContentView(R.layout.activity_job_detail);
        ButterKnife.bind(this);
        getData();

        // Stays registered until onDestroy, so onEvent receives bus events while the activity
        // exists.
        BusProvider.getInstance().register(this);

        // The attach view's reload callback repeats the whole load, including the status refresh.
        view_attach.setLisenter(new AttachView.AttchListener() {
            @Override
            public void onReadLoad(View v) {
                getData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Answers a BeginSendResumeEvent by posting the cached mobile resume for editing; until
     * redayApply has loaded one, nothing is posted.
     */
    public void onEvent(BeginSendResumeEvent event) {
        if (mobileResume != null) {
            BusProvider.getInstance().post(new EditMobileResumeEvent(mobileResume));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, so the status is requested twice at launch, once from getData
        // and once here.
        refreshAppliedStatus();
    }

    final void refreshAppliedStatus() {
        // Logged-out users keep the button's current state.
        if (UserSession.getAccessToken(context) != null) {
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    JobStatus status = JsonUtils.fromJson(jsonElement.toString(), JobStatus.class);
                    if (status.applied) {
                        changeToApplied();
                    } else {
                        changeToUnApply();
                    }
                }

                // Failures are ignored, leaving the button as it was.
                @Override
                public void onFailure(String errMsg) {

                }
            };
            NetService2.getInstance().getRelationship(jobId, callback);
        }
    }

    /**
     * Sets the label, enabled flag and text color; the background is left as it is.
     */
    final void changeToUnApply() {
        btn_apply.setText("投递");
        btn_apply.setEnabled(true);
        btn_apply.setTextColor(color_enable);
    }

    /**
     * Disabled, with grey text and the disabled background, so a job cannot be applied to twice
     * from this screen.
     */
    final void changeToApplied() {
        btn_apply.setText("已投递");
        btn_apply.setEnabled(false);
        btn_apply.setTextColor(color_unable);
        btn_apply.setBackgroundResource(R.drawable.btn_unable);
    }
}
