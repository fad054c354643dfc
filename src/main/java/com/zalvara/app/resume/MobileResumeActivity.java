/*
 * Shows a mobile resume along with the user's avatar and verified contact details, and opens the
 * editor for the resume. On creation the screen binds its views, sends two requests and registers
 * on the event bus. The resume reply is copied into one long-lived MobileResume and drawn by
 * fillData, while the user-info reply drives the avatar, phone and email views. mobileResume and
 * hasMobileResume are the shared state: the edit button reads the flag, and a BeginSendResumeEvent
 * gets the current resume posted back. Each drawing step catches and logs its own exceptions.
 */
package com.zalvara.app.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvara.app.bean.User;
import com.zalvara.app.event.BeginSendResumeEvent;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.EditMobileResumeEvent;
import com.zalvara.app.event.RefreshMobileResumeEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.BaseActivity;
import com.zalvara.app.ui.view.FlowLayout;

import java.util.Calendar;

import unnamed.Analytics;
import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.DisplayOptions;
import unnamed.ImageUrlBuilder;
import unnamed.JsonUtils;
import unnamed.LabelTables;
import unnamed.PhoneUtils;

public class MobileResumeActivity extends BaseActivity {

	@Bind(R.id.avatar)
	ImageView avatar;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.age)
	TextView age;
	@Bind(R.id.education)
	TextView education;
	@Bind(R.id.exp)
	TextView exp;


	@Bind(R.id.view_phone_top)
	View view_phone_top;
	@Bind(R.id.tv_phone)
	TextView tv_phone;
	@Bind(R.id.view_email_top)
	View view_email_top;
	@Bind(R.id.tv_email)
	TextView tv_email;

	@Bind(R.id.jobhunting_status)
	TextView jobhunting_status;
	@Bind(R.id.job_city)
	TextView job_city;
	@Bind(R.id.desired_salary)
	TextView desired_salary;
	@Bind(R.id.tv_description)
	TextView tv_description;

	@Bind(R.id.lastest_company)
	TextView lastest_company;
	@Bind(R.id.lastest_job)
	TextView lastest_job;
	@Bind(R.id.lastest_des)
	TextView lastest_des;

	@Bind(R.id.tv_intention)
	TextView tv_intention;
	@Bind(R.id.university)
	TextView university;
	@Bind(R.id.major)
	TextView major;
	@Bind(R.id.skill_layout)
	FlowLayout skill_layout;

	/**
	 * Created once and never replaced. Every reply is copied into it, so the object handed out in
	 * EditMobileResumeEvent is later updated in place.
	 */
	private MobileResume mobileResume = new MobileResume();
	/**
	 * Becomes true once a resume reply parses. It is set false only when a failure message
	 * contains the not-found text; otherwise it keeps its last value.
	 */
	boolean hasMobileResume;
	private DisplayImageOptions option_photo;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because ButterKnife.bind searches it. loader and option_photo
		// are set before getData because refreshUserInfo uses them.
		setContentView(R.layout.activity_mobile_resume);
		loader = ImageLoader.getInstance();
		option_photo = DisplayOptions.createPhotoOptions();
		ButterKnife.bind(this);
		getData();
		// Registering after getData means bus events posted before this point do not reach this
		// screen; onDestroy undoes the registration.
		BusProvider.getInstance().register(this);
		Analytics.track("get_mobile_resume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);

	}
	/**
	 * Answers with the current resume, which still holds only defaults if no reply has arrived
	 * yet.
	 */
	public void onEvent(BeginSendResumeEvent event) {
		BusProvider.getInstance().post(new EditMobileResumeEvent(mobileResume));
	}

	public void onEvent(RefreshMobileResumeEvent event) {
		getData();
	}

	/**
	 * Without a resume, the editor gets hasMobileResume=false as an extra; with one, it is started
	 * with no extras.
	 */
	@OnClick(R.id.editMobileResume)
	public void goEditMobileResume() {
		if (hasMobileResume) {
			ActivityNavigator.start(context, MobileResumeEditActivity.class);
		} else {
			Intent intent = new Intent(context, MobileResumeEditActivity.class);
			intent.putExtra("hasMobileResume", false);
			ActivityNavigator.start(context, intent);
		}
	}

	/**
	 * Parses the reply and copies it field by field into mobileResume, keeping the same object. A
	 * parse error or a null result is logged and leaves hasMobileResume unchanged.
	 */
	final void copyToMobileResume(String jsonStr) {
		try {
			MobileResume innerResume = JsonUtils.fromJson(jsonStr, MobileResume.class);
			mobileResume.setName(innerResume.getName());
			mobileResume.setGander(innerResume.getGander());
			mobileResume.setBirthday(innerResume.getBirthday());
			mobileResume.setExp(innerResume.getExp());
			mobileResume.setPhone(innerResume.getPhone());
			mobileResume.setEmail(innerResume.getEmail());
			mobileResume.setJobhunting_status(innerResume.getJobhunting_status());
			mobileResume.setJob_city(innerResume.getJob_city());
			mobileResume.setDesired_salary(innerResume.getDesired_salary());
			mobileResume.setIntention(innerResume.getIntention());
			mobileResume.setIntroduce(innerResume.getIntroduce());
			mobileResume.setLastest_job(innerResume.getLastest_job());
			mobileResume.setLastest_company(innerResume.getLastest_company());
			mobileResume.setLastest_des(innerResume.getLastest_des());
			mobileResume.setUniversity(innerResume.getUniversity());
			mobileResume.setMajor(innerResume.getMajor());
			mobileResume.setEducation(innerResume.getEducation());
			mobileResume.setSkills(innerResume.getSkills());
			hasMobileResume = true;
		} catch (Exception e) {
			AppConfig.logException(e);
		}
	}

	final void fillData() {
		try {
			String[] exps = getResources().getStringArray(R.array.work_year);
			int expInt = mobileResume.getExp();
			// clamp the work-year index into the array's range
			if (expInt < 0) {
				expInt = 0;
			}
			// With six entries, an index of 9 becomes 5, just as -2 became 0 above.
			if (expInt >= exps.length) {
				expInt = exps.length - 1;
			}
			setText(exp, exps[expInt]);
			String[] jobhunting = getResources().getStringArray(R.array.work_status);
			// Unlike exp, this index is not clamped. An out-of-range value throws to the outer
			// catch, so every field set after this line keeps its earlier text.
			setText(jobhunting_status, jobhunting[mobileResume.getJobhunting_status()]);
			// The salary gets a K suffix, so 15 shows as "15 K". The string is never empty, so the
			// placeholder never appears here.
			setText(desired_salary, mobileResume.getDesired_salary() + " K");
			// The birthday is a year. Only 1970 to 2015 inclusive yields an age, computed as the
			// current year minus that year. Outside that range, the empty string makes setText
			// show the placeholder.
			if (mobileResume.getBirthday() < 1970 || mobileResume.getBirthday() > 2015) {
				setText(age,  "");
			} else {
				setText(age, Calendar.getInstance().get(Calendar.YEAR) - mobileResume.getBirthday() + " 岁");
			}
			setText(education, LabelTables.educationNameToLabel.get(mobileResume.getEducation()));
			// Skills run in their own try, so a failure there does not stop the name and text
			// fields below.
			try {
				fillSkills(mobileResume.getSkills());
			} catch (Exception e) {
				AppConfig.logException(e);
			}

			setText(name, mobileResume.getName());
			setText(university, mobileResume.getUniversity());
			setText(major, mobileResume.getMajor());
			setText(job_city, mobileResume.getJob_city());
			setText(tv_intention, mobileResume.getIntention());
			setText(lastest_company, mobileResume.getLastest_company());
			setText(lastest_job, mobileResume.getLastest_job());
			setText(lastest_des, mobileResume.getLastest_des());
			setText(tv_description, mobileResume.getIntroduce());

		} catch (Exception e) {
			AppConfig.logException(e);
		}
	}

	private void fillSkills(String skills) {
		// Clearing first keeps a refresh from adding the tags twice.
		skill_layout.removeAllViews();
		// Null or empty skills show a single placeholder label with no margins.
		if (TextUtils.isEmpty(skills)){
			ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(context);
			tv.setLayoutParams(mLayoutParams);
			tv.setTextColor(getResources().getColor(R.color.app2_black1));
			tv.setText("未填写");
			skill_layout.addView(tv);
		} else {
			// For example, "java,sql" gives two tags. A trailing comma adds nothing, but "a,,b"
			// yields an empty middle tag.
			String[] s = skills.split(",");

			// One params object, with a 10dp right margin and a 7.5dp bottom margin, is shared by
			// every tag.
			ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			mLayoutParams.setMargins(0,0, DensityUtil.dpToPx(10.0f), DensityUtil.dpToPx(7.5f));

			for (String skill : s) {
				TextView tv = new TextView(context);
				tv.setBackgroundResource(R.drawable.tag_bg);
				tv.setGravity(Gravity.CENTER);
				tv.setText(skill);
				tv.setTextColor(getResources().getColor(R.color.app2_black2));

				tv.setLayoutParams(mLayoutParams);
				skill_layout.addView(tv);
			}
		}
	}

	private void getData() {
		// The two requests are independent and may finish in either order; each updates only its
		// own views.
		NetService2.getInstance().getMobileResume(new ApiCallback() {
			@Override
			public void onFailure(String msg) {
				if (msg.contains("简历不存在")) {
					hasMobileResume = false;
				}
			}

			@Override
			public void onSuccess(JsonElement data) {
				String jsonStr = data.toString();
				// fillData reads mobileResume, so it must follow the copy. It still runs when
				// parsing failed, and then redraws the previous values.
				copyToMobileResume(jsonStr);
				fillData();
			}
		});

		NetService2.getInstance().getUserInfo(new ApiCallback() {
			// A failed user-info request leaves the avatar, phone and email as they were.
			@Override
			public void onFailure(String msg) {
			}

			@Override
			public void onSuccess(JsonElement data) {
				String jsonStr = data.toString();
				final User user = JsonUtils.fromJson(jsonStr, User.class);
				refreshUserInfo(user);
			}
		});
	}

	final void refreshUserInfo(final User user) {
		try {
			loader.displayImage(ImageUrlBuilder.build(user.avatar_url), avatar, option_photo);
			// The phone and its top divider are shown only for a non-empty, verified number and
			// are hidden together otherwise. Email below follows the same rule.
			if (TextUtils.isEmpty(user.phone) || !user.phone_verified) {
				view_phone_top.setVisibility(View.GONE);
				tv_phone.setVisibility(View.GONE);
			} else {
				view_phone_top.setVisibility(View.VISIBLE);
				tv_phone.setVisibility(View.VISIBLE);
				tv_phone.setText(PhoneUtils.format(user.phone));
			}
			if (TextUtils.isEmpty(user.email) || !user.email_verified) {
				view_email_top.setVisibility(View.GONE);
				tv_email.setVisibility(View.GONE);
			} else {
				view_email_top.setVisibility(View.VISIBLE);
				tv_email.setVisibility(View.VISIBLE);
				tv_email.setText(user.email);
			}
		} catch (Exception e) {
			AppConfig.logException(e);
		}
	}

	/**
	 * Null or empty text shows the placeholder instead; a null textView is logged, not thrown.
	 */
	private void setText(TextView textView, String text) {
		try {
			if (!TextUtils.isEmpty(text)) {
				textView.setText(text);
			} else {
				textView.setText("未填写");
			}
		} catch (Exception e) {
			AppConfig.logException(e);
		}
	}

}
