/*
 * Screen for creating or editing a job feed subscription. onCreate takes a parcelable feed detail
 * and a feed id from the intent; if no detail is given, the screen runs in create mode with push
 * switched on. Keyword and region rows come in as bus events from the selection screens. Each row
 * is a removable view, and the keywords and regions lists hold the same entries. On OK the form is
 * checked and turned into delimited strings, then sent as a POST or PUT; on success a refresh
 * event is posted and the screen closes. Bus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.zalvara.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.JobFeedDetail;
import com.zalvara.app.bean.Region;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.event.RefreshFeedsEvent;
import com.zalvara.app.event.SelectCityEvent;
import com.zalvara.app.event.SelectZhiweiEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.view.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.ToastUtils;

public class JobFeedEditActivity extends BaseActivity {

    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_main_title)
    TextView tv_main_title;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.addZhiwei)
    RelativeLayout addZhiwei;
    @Bind(R.id.addPosition)
    RelativeLayout addPosition;
    @Bind(R.id.job1)
    TextView job1;
    @Bind(R.id.l1)
    TextView l1;
    @Bind(R.id.start)
    MaterialCheckBox start;
    @Bind(R.id.grow)
    MaterialCheckBox grow;
    @Bind(R.id.stable)
    MaterialCheckBox stable;
    @Bind(R.id.finish)
    MaterialCheckBox finish;
    @Bind(R.id.salary01)
    EditText salary01;
    @Bind(R.id.salary02)
    EditText salary02;
    @Bind(R.id.btn_ok)
    Button btn_ok;
    @Bind(R.id.zhiweiLayout)
    LinearLayout zhiweiLayout;
    @Bind(R.id.regionLayout)
    LinearLayout regionLayout;
    @Bind(R.id.layout_finish)
    RelativeLayout layout_finish;
    @Bind(R.id.layout_grow)
    RelativeLayout layout_grow;
    @Bind(R.id.layout_stable)
    RelativeLayout layout_stable;
    @Bind(R.id.layout_start)
    RelativeLayout layout_start;

    /**
     * The feed being created or edited. clickOk writes the form values into it, and insertFeed or
     * updateFeed read them back from it to build the request.
     */
    private JobFeedDetail jobFeedDetail;
    /**
     * True only when the intent carried no feed detail. It picks the title, resets the checkboxes
     * and chooses POST over PUT.
     */
    private boolean isCreate;
    /**
     * Feed id from the intent. Only the update path uses it.
     */
    private String id;

    /**
     * These lists mirror the rows in regionLayout and zhiweiLayout and keep entries in the order
     * they were added. hasAdd and hasAddZhiwei keep them free of duplicates.
     */
    List<Region> regions = new ArrayList<>();
    List<String> keywords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobFeedDetail = getIntent().getParcelableExtra("job_feed_detail");
        id = getIntent().getStringExtra("feed_id");
        // A missing detail means create mode, so a blank detail is made and push defaults to true.
        if (jobFeedDetail == null) {
            jobFeedDetail = new JobFeedDetail();
            jobFeedDetail.setIsPush(true);
            isCreate = true;
        }
        // The layout must be set before bindViews, because ButterKnife binds fields from the
        // content view. refreshView then needs those bound fields.
        setContentView(R.layout.activity_edit_jobfeed);
        bindViews();
        if (!isCreate) {
            refreshView();
        }
        // Registered only after the views are bound, so the SelectCityEvent and SelectZhiweiEvent
        // handlers always find their layouts.
        BusProvider.getInstance().register(this);
    }


    /**
     * Each section sits in its own try block. A null or malformed field, such as a null keyword
     * string causing an NPE, only skips that section and leaves the other fields filled.
     */
    private void refreshView() {
        try {
            String feedName = jobFeedDetail.getName();
            name.setText(feedName);
        } catch (Exception ex) {
            AppConfig.logException(ex);
        }

        try {
            String keyword = jobFeedDetail.getKeyWords();
            // Splits on a literal "||" (escaped for the regex). Empty pieces are skipped, so
            // "a||||b" adds only "a" and "b".
            String keys[] = keyword.split("\\|\\|");
            zhiweiLayout.removeAllViews();
            for (String k : keys) {
                if (!TextUtils.isEmpty(k)) {
                    addKeywordView(k);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            List<Region> rs = jobFeedDetail.getRegion_entity();
            // The list is cleared together with the layout; otherwise hasAdd would reject regions
            // whose rows were just removed.
            regionLayout.removeAllViews();
            regions.clear();
            for (Region r : rs) {
                addRegionView(r);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String financeType = jobFeedDetail.getFinancing_type();
            // A checkbox is ticked only when every one of its codes is present. For example,
            // "3,4,5,1" ticks start and finish, while "3,4,6" ticks none. This reverses
            // getFinacingString.
            List<String> t = Arrays.asList(financeType.split(","));

            if (t.contains("3") && t.contains("4") && t.contains("5")) {
                start.setChecked(true);
            }
            if (t.contains("6") && t.contains("7") && t.contains("8")) {
                grow.setChecked(true);
            }
            if (t.contains("2") && t.contains("9") && t.contains("10") && t.contains("11") && t.contains("12")) {
                stable.setChecked(true);
            }
            if (t.contains("1")) {
                finish.setChecked(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            String range = jobFeedDetail.getSalaryRange();
            String r[] = range.split(",");
            // The smaller value goes into salary01, so "20,10" shows 10 and 20. Non-numeric parts
            // throw NumberFormatException, which is caught, and the fields stay empty.
            if (r.length == 2) {
                if (Integer.parseInt(r[0]) > Integer.parseInt(r[1])) {
                    salary01.setText(r[1]);
                    salary02.setText(r[0]);
                } else {
                    salary01.setText(r[0]);
                    salary02.setText(r[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers selection events to this finished screen.
        BusProvider.getInstance().unregister(this);
    }

    private void bindViews() {
        ButterKnife.bind(this);
        // In create mode all four stage checkboxes start unticked.
        if (isCreate) {
            start.setChecked(false);
            grow.setChecked(false);
            stable.setChecked(false);
            finish.setChecked(false);

            tv_main_title.setText("新建订阅");
        } else {
            tv_main_title.setText("编辑订阅");
        }
    }

    @OnClick(R.id.addPosition)
    public void addCity() {
        ActivityNavigator.start(context, AddRegionActivity.class);
    }

    @OnClick(R.id.addZhiwei)
    public void addKeyword() {
        ActivityNavigator.start(context, AddZhiWeiActivity.class);
    }

    /**
     * Two regions count as equal when their id fields match with ==.
     */
    private boolean hasAdd(Region r) {
        boolean has = false;
        for (Region rr : regions) {
            if (r.id == rr.id) {
                has = true;
                break;
            }
        }
        return has;
    }

    private boolean hasAddZhiwei(String k) {
        return keywords.contains(k);
    }


    private String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {

        // Runs first so that swapped salary values are what get validated and submitted. It does
        // nothing when either field is not a parseable int.
        verifyFeedSalary();

        // Checks run in order, and the first failure shows a toast and returns before
        // jobFeedDetail is changed. Only emptiness is checked here.
        String feedName = getText(name);
        if (TextUtils.isEmpty(feedName)) {
            ToastUtils.show("请输入订阅名称");
            return;
        }

        String keys = getKeywordString();
        if (TextUtils.isEmpty(keys)) {
            ToastUtils.show("至少添加一个职位");
            return;
        }

        String cities = getRegionString();
        if (TextUtils.isEmpty(cities)) {
            ToastUtils.show("至少添加一个城市");
            return;
        }

        String financeType = getFinacingString();
        if (TextUtils.isEmpty(financeType)) {
            ToastUtils.show("至少选择一个公司阶段");
            return;
        }

        if (TextUtils.isEmpty(getText(salary01)) || TextUtils.isEmpty(getText(salary02))) {
            ToastUtils.show("请完善薪资范围");
            return;
        }

        // For example, fields 10 and 20 give "10,20", which is the format refreshView splits on
        // ",".
        String range = getText(salary01) + "," + getText(salary02);

        jobFeedDetail.setName(feedName);
        jobFeedDetail.setKeyWords(keys);
        jobFeedDetail.setCities(cities);
        jobFeedDetail.setFinancing_type(financeType);
        jobFeedDetail.setSalaryRange(range);

        if (isCreate) {
            insertFeed();
        } else {
            updateFeed();
        }

    }

    /**
     * Joins keywords with "||", the delimiter refreshView splits on. For example, ["a","b"] gives
     * "a||b"; an empty list gives "", which clickOk rejects.
     */
    private String getKeywordString() {
        StringBuilder b = new StringBuilder("");
        for (String s : keywords) {
            b.append(s).append("||");
        }
        if (b.toString().endsWith("||")) {
            b.delete(b.length() - 2, b.length());
        }
        return b.toString();
    }

    /**
     * Joins region ids with commas in list order. For example, ids 5 then 7 give "5,7".
     */
    private String getRegionString() {
        StringBuilder b = new StringBuilder("");
        for (Region r : regions) {
            b.append(r.id).append(",");
        }
        if (b.toString().endsWith(",")) {
            b.deleteCharAt(b.length() - 1);
        }
        return b.toString();
    }

    /**
     * Appends each ticked stage's code group in a fixed order and drops the trailing comma. For
     * example, grow plus finish gives "6,7,8,1"; nothing ticked gives "".
     */
    private String getFinacingString() {
        StringBuilder b = new StringBuilder("");
        if (start.isChecked()) {
            b.append("3,4,5,");
        }
        if (grow.isChecked()) {
            b.append("6,7,8,");
        }
        if (stable.isChecked()) {
            b.append("2,9,10,11,12,");
        }
        if (finish.isChecked()) {
            b.append("1,");
        }
        if (b.toString().endsWith(",")) {
            b.deleteCharAt(b.length() - 1);
        }
        return b.toString();
    }

    /**
     * Reads values clickOk has just stored on jobFeedDetail. isPush comes from the intent's
     * detail, or true in create mode.
     */
    private void insertFeed() {
        NetService2 ns = NetService2.getInstance();
        String feedName = jobFeedDetail.getName();
        String cities = jobFeedDetail.getCities();
        String keyWords = jobFeedDetail.getKeyWords();
        String financingType = jobFeedDetail.getFinancing_type();
        String salaryRange = jobFeedDetail.getSalaryRange();
        Boolean isPush = jobFeedDetail.getIsPush();

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(JsonElement json) {
                ToastUtils.show("创建成功");
                BusProvider.getInstance().post(new RefreshFeedsEvent());
                JobFeedEditActivity.this.onBackPressed();
            }
        };

        // prepareRequest gets the same method and path as the API call that follows.
        ns.prepareRequest("POST", "/job_feeds");
        ns.client.api.insertJobFeeds(feedName, cities, keyWords, financingType, salaryRange, isPush, callback);

        callback.setEvent(new FlurryEvent("creat_feed"));
    }

    private void updateFeed() {
        // Copies the intent's feed id onto the detail, so both the PUT path and the id argument
        // use it.
        jobFeedDetail.setId(this.id);
        NetService2 ns = NetService2.getInstance();
        String id=jobFeedDetail.getId();
        String feedName = jobFeedDetail.getName();
        String cities = jobFeedDetail.getCities();
        String keyWords = jobFeedDetail.getKeyWords();
        String financingType = jobFeedDetail.getFinancing_type();
        String salaryRange = jobFeedDetail.getSalaryRange();
        Boolean isPush = jobFeedDetail.getIsPush();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(JsonElement json) {
                ToastUtils.show("更新成功");
                BusProvider.getInstance().post(new RefreshFeedsEvent());
                JobFeedEditActivity.this.onBackPressed();
            }
        };
        ns.prepareRequest("PUT", "/job_feeds/" + id);
        ns.client.api.updateJobFeed(id, feedName, cities, keyWords, financingType, salaryRange, isPush, callback);
    }

    /**
     * Bus handlers fed by the selection screens. Repeated selections are dropped by the add
     * methods.
     */
    public void onEvent(SelectCityEvent e) {
        addRegionView(e.getSelectedRegion());
    }

    public void onEvent(SelectZhiweiEvent e) {
        addKeywordView(e.getZhiwei());
    }

    /**
     * Inflates a removable row. Its delete button removes both the view and the captured region
     * object from regions, keeping the list matched to the screen.
     */
    private void addRegionView(final Region region) {
        if (hasAdd(region)) return;
        final View v = View.inflate(context, R.layout.layout_city, null);
        TextView cityName = (TextView) v.findViewById(R.id.tv_city);
        cityName.setText(region.name);
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regionLayout.removeView(v);
                regions.remove(region);
            }
        });
        regions.add(region);
        // New rows are inserted at the top while the list appends, so the submitted string runs in
        // the reverse of the on-screen order.
        regionLayout.addView(v, 0);
    }

    /**
     * Same pattern as addRegionView, using the same row layout. Keywords are matched by string
     * equality.
     */
    private void addKeywordView(final String k) {
        if (hasAddZhiwei(k)) return;
        final View v = View.inflate(context, R.layout.layout_city, null);
        TextView cityName = (TextView) v.findViewById(R.id.tv_city);
        cityName.setText(k);
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhiweiLayout.removeView(v);
                keywords.remove(k);
            }
        });
        keywords.add(k);
        zhiweiLayout.addView(v, 0);
    }

    /**
     * Swaps the salary fields when start is greater than end, so "30" and "15" become 15 and 30.
     * Empty, non-numeric or int-overflowing text throws, is logged, and leaves the fields as
     * typed.
     */
    private void verifyFeedSalary() {
        try {
            String start = getText(salary01);
            String end = getText(salary02);
            if (Integer.parseInt(start) > Integer.parseInt(end)) {
                salary01.setText(end);
                salary02.setText(start);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the trimmed name back into the field and shows a toast when it is empty.
     */
    private void verifyFeedName() {
        String feedName = getText(name);
        name.setText(feedName);
        if (feedName.length() <= 0) {
            ToastUtils.show("订阅名称不能为空");
            return;
        }
    }


}
