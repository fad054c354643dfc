/*
 * Lets the user create a job feed or edit one, then saves it to the server. onCreate takes an
 * optional JobFeedDetail and feed id from the intent and binds the layout to that detail. For an
 * existing feed it also fills the position chips, region chips, four stage checkboxes and salary
 * fields from the stored strings. Positions and regions picked on other screens arrive as bus
 * events and are kept in selectedZhiwei and selectedRegions, each beside its chip view. okClick
 * checks the form, writes those lists and checkboxes back into the detail, sends a POST for a new
 * feed or a PUT for an existing one, and on success posts RefreshFeedsEvent and closes.
 */
package com.zalvara.app.jobfeed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.bean.Region;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.FlurryEvent;
import com.zalvara.app.event.RefreshFeedsEvent;
import com.zalvara.app.event.SelectCityEvent;
import com.zalvara.app.event.SelectZhiweiEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.AddRegionActivity;
import com.zalvara.app.ui.activity.AddZhiWeiActivity;
import com.zalvara.app.ui.activity.BaseActivity;
import com.zalvara.app.ui.view.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

import unnamed.ActivityNavigator;
import unnamed.CheckedChangeListener;
import unnamed.EditFocusListener;
import unnamed.JobFeedEditView;
import unnamed.ApiCallback;
import unnamed.ToastUtils;

public class JobFeedEditActivity extends BaseActivity implements JobFeedEditView {

    private RelativeLayout startLayout;
    private RelativeLayout growLayout;
    private RelativeLayout stableLayout;
    private RelativeLayout finishLayout;
    private RelativeLayout addPositionLayout;
    private RelativeLayout addZhiweiLayout;

    private MaterialCheckBox startCheck;
    private MaterialCheckBox growCheck;
    private MaterialCheckBox stableCheck;
    private MaterialCheckBox finishCheck;

    private TextView l1Label;
    private TextView job1Label;
    private TextView leftText;
    private TextView mainTitle;
    private EditText nameEdit;
    private EditText salaryMinEdit;
    private EditText salaryMaxEdit;
    private Button okButton;
    LinearLayout zhiweiContainer;
    LinearLayout regionContainer;

    /**
     * The object the layout is bound to; okClick writes the serialized positions, cities, stages
     * and salary into it just before the request.
     */
    private JobFeedDetail feedDetail;
    private String feedId;
    /**
     * True only when the intent carried no detail; it picks the title, the default checkbox state,
     * and whether okClick sends POST or PUT.
     */
    private boolean isNewFeed;

    // for caching selected regions and zhiwei
    List<Region> selectedRegions = new ArrayList<>();
    /**
     * Kept in insertion order, while chips are added at index 0, so the container shows the newest
     * entry first and the saved keyword string lists the oldest first.
     */
    List<String> selectedZhiwei = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is handled below as the new-feed case.
        feedDetail = (JobFeedDetail) getIntent().getSerializableExtra("job_feed_detail");
        feedId = getIntent().getStringExtra("feed_id");

        if (feedDetail == null) {
            feedDetail = new JobFeedDetail(this);
            // New feeds start with push on, and okClick sends this value unchanged.
            feedDetail.setIsPush(true);
            isNewFeed = true;

        } else {
            // A detail that came through the intent did not get this activity from the constructor
            // call in the branch above, so it is attached here instead.
            feedDetail.initChangeSupport();
            feedDetail.setJobFeedEditView(this);

        }

        ViewBinder viewFactory = new BinderFactoryBuilder().build().createViewBinder(this);
        // okClick reads the name only from feedDetail, so the name field reaches the model through
        // this binding and not through nameEdit.
        View inflatedView = viewFactory.inflateAndBind(R.layout.activity_edit_jobfeed, feedDetail);
        setContentView(inflatedView);

        leftText = (TextView) findViewById(R.id.tv_left);
        mainTitle = (TextView) findViewById(R.id.tv_main_title);
        nameEdit = (EditText) findViewById(R.id.name);

        addZhiweiLayout = (RelativeLayout) findViewById(R.id.addZhiwei);
        job1Label = (TextView) findViewById(R.id.job1);
        addPositionLayout = (RelativeLayout) findViewById(R.id.addPosition);
        l1Label = (TextView) findViewById(R.id.l1);
        startLayout = (RelativeLayout) findViewById(R.id.layout_start);
        startCheck = (MaterialCheckBox) findViewById(R.id.start);
        growLayout = (RelativeLayout) findViewById(R.id.layout_grow);
        growCheck = (MaterialCheckBox) findViewById(R.id.grow);
        stableLayout = (RelativeLayout) findViewById(R.id.layout_stable);
        stableCheck = (MaterialCheckBox) findViewById(R.id.stable);
        finishLayout = (RelativeLayout) findViewById(R.id.layout_finish);
        finishCheck = (MaterialCheckBox) findViewById(R.id.finish);
        salaryMinEdit = (EditText) findViewById(R.id.salary01);
        salaryMaxEdit = (EditText) findViewById(R.id.salary02);
        okButton = (Button) findViewById(R.id.btn_ok);
        zhiweiContainer = (LinearLayout) findViewById(R.id.zhiweiLayout);
        regionContainer = (LinearLayout) findViewById(R.id.regionLayout);

        // With all four boxes checked, buildFinancingTypes sends every stage code unless the user
        // unchecks some.
        if (isNewFeed) {
            startCheck.setChecked(true);
            growCheck.setChecked(true);
            stableCheck.setChecked(true);
            finishCheck.setChecked(true);

            mainTitle.setText("新建订阅"); // new feed

        } else {
            mainTitle.setText("编辑订阅");

        }

        // The three text fields share one focus listener, and the four checkboxes share one change
        // listener; both are built from this activity.
        EditFocusListener editFocusListener = new EditFocusListener(this);
        nameEdit.setOnFocusChangeListener(editFocusListener);
        salaryMinEdit.setOnFocusChangeListener(editFocusListener);
        salaryMaxEdit.setOnFocusChangeListener(editFocusListener);
        CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);
        startCheck.setOnCheckedChangedListener(checkedChangeListener);
        growCheck.setOnCheckedChangedListener(checkedChangeListener);
        stableCheck.setOnCheckedChangedListener(checkedChangeListener);
        finishCheck.setOnCheckedChangedListener(checkedChangeListener);

        if (!isNewFeed) { // fill views if it's not a new feed

            // 职位
            try {
                String keywords = feedDetail.getKeyWords();
                // split takes a regex, so the bars are escaped. For example "a||b" gives
                // ["a","b"], and "a||||b" gives ["a","","b"], whose empty piece is skipped below.
                // If the keywords are null, the exception is printed and the list stays empty.
                String[] positions = keywords.split("\\|\\|"); // NOTE: the "||" punctuations should be escaped!
                zhiweiContainer.removeAllViews();

                for (String position : positions) {
                    if (!TextUtils.isEmpty(position)) {
                        addZhiwei(position);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 城市
            try {
                // A null list throws when iterated; that is caught below and leaves the region
                // chips empty.
                List<Region> regions = feedDetail.getRegion_entity();
                regionContainer.removeAllViews();
                selectedRegions.clear();

                for (Region one : regions) {
                    addRegion(one);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 公司阶段
            try {
                String finaType = feedDetail.getFinancing_type();
                // A box is checked only when every code of its group is present, so "3,4" alone
                // leaves the start box unchecked. The groups match the ones buildFinancingTypes
                // writes.
                List<String> finaValues = Arrays.asList(finaType.split(","));

                if (finaValues.contains("3") && finaValues.contains("4") && finaValues.contains("5")) {
                    startCheck.setChecked(true);
                }

                if (finaValues.contains("6") && finaValues.contains("7") && finaValues.contains("8")) {
                    growCheck.setChecked(true);
                }

                if (finaValues.contains("2") && finaValues.contains("9") && finaValues.contains("10")
                        && finaValues.contains("11") && finaValues.contains("12")) {
                    stableCheck.setChecked(true);
                }

                if (finaValues.contains("1")) {
                    finishCheck.setChecked(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 薪资要求
            try {
                String salaryRange = feedDetail.getSalaryRange();
                String[] salaries = salaryRange.split(",");

                // Only a two-part value is shown. For example "8000,5000" parses as 8000 > 5000,
                // so the min field gets 5000 and the max field 8000. A non-numeric part is caught
                // and leaves both fields empty.
                if (salaries.length == 2) {
                    int first = Integer.parseInt(salaries[0]);
                    int second = Integer.parseInt(salaries[1]);

                    boolean reversed = first > second;

                    if (reversed) {
                        salaryMinEdit.setText(salaries[1]);
                        salaryMaxEdit.setText(salaries[0]);
                    } else {
                        salaryMinEdit.setText(salaries[0]);
                        salaryMaxEdit.setText(salaries[1]);
                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // end of setting salary range
        }
        // end of filling views

        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Bus handler: each picked region becomes a chip through addRegion, which drops repeats.
     */
    public void onEvent(SelectCityEvent event) {
        addRegion(event.getSelectedRegion());
    }

    public void onEvent(SelectZhiweiEvent event) {
        addZhiwei(event.getZhiwei());
    }

    /**
     * A string already in selectedZhiwei is ignored. The delete button removes both the chip and
     * the list entry, keeping the view and the list that okClick serializes in step.
     */
    private void addZhiwei(final String s) {
        if (!selectedZhiwei.contains(s)) {
            final View zhiwei = View.inflate(context, R.layout.layout_city, null);
            TextView tv_city = (TextView) zhiwei.findViewById(R.id.tv_city);
            tv_city.setText(s);
            zhiwei.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhiweiContainer.removeView(zhiwei);
                    selectedZhiwei.remove(s);
                }
            });
            selectedZhiwei.add(s);
            zhiweiContainer.addView(zhiwei, 0);
        }
    }

    /**
     * A repeat is found by comparing ids with ==, so a second Region object with the same id adds
     * no chip. Delete removes the exact object that was added.
     */
    private void addRegion(final Region selectedRegion) {
        boolean alreadyAdded = false;
        for (Region one : selectedRegions) {
            if (selectedRegion.id == one.id) {
                alreadyAdded = true;
                break;
            }
        }

        if (!alreadyAdded) {
            final View regionView = View.inflate(context, R.layout.layout_city, null);
            TextView tv_city = (TextView) regionView.findViewById(R.id.tv_city);
            tv_city.setText(selectedRegion.name);
            regionView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regionContainer.removeView(regionView);
                    selectedRegions.remove(selectedRegion);
                }
            });
            selectedRegions.add(selectedRegion);
            regionContainer.addView(regionView, 0);
        }
    }

    /**
     * Swaps the two fields when min > max, so 9000 and 6000 become 6000 and 9000. If either field
     * is empty or not a number, parseInt throws; the exception is caught and both fields stay as
     * typed.
     */
    private void orderSalaryRange() {
        try {
            String minText = getTrimmedText(salaryMinEdit);
            String maxText = getTrimmedText(salaryMaxEdit);
            int first = Integer.parseInt(minText);
            int second = Integer.parseInt(maxText);
            boolean reversed = first > second;

            if (reversed) {
                salaryMinEdit.setText(maxText);
                salaryMaxEdit.setText(minText);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins ids with commas in selection order, so ids 1 and 5 give "1,5". With no regions the
     * builder stays empty and "" is returned.
     */
    private String buildCityIds() {
        StringBuilder builder = new StringBuilder("");
        for (Region one : selectedRegions) {
            builder.append(one.id).append(",");
        }
        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

    /**
     * Each checked box appends its fixed group plus a comma, and the last comma is then cut. Grow
     * and finish give "6,7,8,1"; with nothing checked the result is "".
     */
    private String buildFinancingTypes() {
        StringBuilder financingBuilder = new StringBuilder("");

        if (startCheck.isChecked()) {
            financingBuilder.append("3,4,5,");
        }
        if (growCheck.isChecked()) {
            financingBuilder.append("6,7,8,");
        }
        if (stableCheck.isChecked()) {
            financingBuilder.append("2,9,10,11,12,");
        }
        if (finishCheck.isChecked()) {
            financingBuilder.append("1,");
        }

        if (financingBuilder.toString().endsWith(",")) {
            financingBuilder.deleteCharAt(financingBuilder.length() - 1);
        }

        return financingBuilder.toString();
    }

    private static String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * These static helpers give code that holds only the activity instance access to its private
     * checkboxes and helpers.
     */
    public static MaterialCheckBox getStartCheck(JobFeedEditActivity activity) {
        return activity.startCheck;
    }

    public static MaterialCheckBox getGrowCheck(JobFeedEditActivity activity) {
        return activity.growCheck;
    }

    public static MaterialCheckBox getStableCheck(JobFeedEditActivity activity) {
        return activity.stableCheck;
    }

    public static MaterialCheckBox getFinishCheck(JobFeedEditActivity activity) {
        return activity.finishCheck;
    }

    public static String getFinancingTypes(JobFeedEditActivity activity) {
        return activity.buildFinancingTypes();
    }

    public static void reorderSalary(JobFeedEditActivity activity) {
        activity.orderSalaryRange();
    }

    /**
     * Writes the trimmed name back into the field and only shows a toast when it is empty; it does
     * not block saving.
     */
    public static void checkName(JobFeedEditActivity activity) {
        String inputName = getTrimmedText(activity.nameEdit);
        activity.nameEdit.setText(inputName);

        if (inputName.length() <= 0) {
            ToastUtils.show("订阅名称不能为空");
        }
    }

    @Override
    public final void okClick() {
        // Runs first so that salaryRange, built below from the fields, is always in min,max order
        // when both are numbers.
        orderSalaryRange(); // make sure salary range is ordered correctly

        // 检查订阅名称
        if (TextUtils.isEmpty(feedDetail.getName())) {
            ToastUtils.show("请输入订阅名称");
            return;
        }

        // 检查职位
        StringBuilder keyWordsBuilder = new StringBuilder("");

        // Joins with the same "||" separator that onCreate splits on, so ["a","b"] becomes "a||b"
        // once the trailing bars are cut.
        for (String zhiwei : selectedZhiwei) {
            keyWordsBuilder.append(zhiwei).append("||");
        }

        String positionKeywords = keyWordsBuilder.toString();
        if (positionKeywords.endsWith("||")) {
            positionKeywords = keyWordsBuilder.delete(keyWordsBuilder.length() - 2, keyWordsBuilder.length()).toString();
        }

        if (TextUtils.isEmpty(positionKeywords)) {
            ToastUtils.show("至少添加一个职位");
            return;
        }

        // 检查城市
        String selectedCities = buildCityIds();
        if (TextUtils.isEmpty(selectedCities)) {
            ToastUtils.show("至少添加一个城市");
            return;
        }

        // 检查公司阶段
        String financingTypes = buildFinancingTypes();
        if (TextUtils.isEmpty(financingTypes)) {
            ToastUtils.show("至少选择一个公司阶段");
            return;
        }

        // 检查薪资范围
        if (TextUtils.isEmpty(getTrimmedText(salaryMinEdit)) || TextUtils.isEmpty(getTrimmedText(salaryMaxEdit))) {
            ToastUtils.show("请完善薪资范围");
            return;
        }
        // Saved as "min,max", the two-part form onCreate parses back.
        String salaryRange = getTrimmedText(salaryMinEdit) + "," + getTrimmedText(salaryMaxEdit);

        feedDetail.setKeyWords(positionKeywords);
        feedDetail.setCities(selectedCities);
        feedDetail.setFinancing_type(financingTypes);
        feedDetail.setSalaryRange(salaryRange);

        if (isNewFeed) { // create new one
            NetService2 service = NetService2.getInstance();
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    ToastUtils.show("创建成功");
                    BusProvider.getInstance().post(new RefreshFeedsEvent());
                    onBackPressed();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.show(message);
                }
            };
            // The method and path are set on the service before the api call; the update and
            // delete requests follow the same order.
            service.prepareRequest("POST", "/job_feeds");
            service.client.api.insertJobFeeds(feedDetail.getName(), feedDetail.getCities(), feedDetail.getKeyWords(),
                    feedDetail.getFinancing_type(), feedDetail.getSalaryRange(), feedDetail.getIsPush(), callback);
            callback.setEvent(new FlurryEvent("creat_feed"));
            return;

        } else { // update existing one
            // The id comes from the "feed_id" intent extra and is used both in the path and as the
            // first argument of the update call.
            feedDetail.setId(feedId);
            NetService2 service = NetService2.getInstance();
            String id = feedDetail.getId();
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    ToastUtils.show("更新成功");
                    BusProvider.getInstance().post(new RefreshFeedsEvent());
                    onBackPressed();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.show(message);
                }
            };
            service.prepareRequest("PUT", "/job_feeds/" + id);
            service.client.api.updateJobFeed(id, feedDetail.getName(), feedDetail.getCities(), feedDetail.getKeyWords(),
                    feedDetail.getFinancing_type(), feedDetail.getSalaryRange(), feedDetail.getIsPush(), callback);
        }
    }

    @Override
    public final void addRegionClick() {
        // Only starts the picker screen; a chip is added when a SelectCityEvent reaches onEvent.
        ActivityNavigator.start(context, AddRegionActivity.class);
    }

    @Override
    public final void addZhiweiClick() {
        ActivityNavigator.start(context, AddZhiWeiActivity.class);
    }

}
