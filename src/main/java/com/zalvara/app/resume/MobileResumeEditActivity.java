/*
 * Lets the user fill in a mobile resume and save it, and optionally apply for a job in the same
 * step. onCreate reads the intent flags, loads the choice labels from resources and registers on
 * the event bus. The onEvent handlers copy incoming data into the single shared mobileResume model
 * and refresh the bound views. The chooser methods write each picked value into both the model and
 * its label, and other pickers return their results through bus events. finishEdit reads the typed
 * fields back, validates them and sends one update request. On success it either closes the screen
 * or goes on to applyJob.
 */
package com.zalvara.app.resume;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nashangban.main.R;
import com.zalvara.app.PickTextActivity;
import com.zalvara.app.event.BeginSendResumeEvent;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.EditMobileResumeEvent;
import com.zalvara.app.event.PickTextEvent;
import com.zalvara.app.event.RefreshMobileResumeEvent;
import com.zalvara.app.event.SelectCityEvent;
import com.zalvara.app.event.SelectZhiweiEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.ui.activity.AddRegionActivity;
import com.zalvara.app.ui.activity.AddZhiWeiActivity;
import com.zalvara.app.ui.activity.BaseActivity;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.ChoiceDialogUtils;
import unnamed.ChoiceListener;
import unnamed.DensityUtil;
import unnamed.LabelTables;
import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * APP简历编辑界面
 * 
 */
public class MobileResumeEditActivity extends BaseActivity {
	/**
	 * Bound by ButterKnife.bind in onCreate and cleared by unbind. The EditText fields are ones
	 * the user types into directly, while the TextView fields are filled from dialogs, pickers or
	 * bus events.
	 */
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.gander)
	TextView gender;
	@Bind(R.id.birthday)
	TextView birthday;
	@Bind(R.id.exp)
	TextView exp;
	@Bind(R.id.introduce)
	TextView introduce;
	@Bind(R.id.jobhunting_status)
	TextView jobhunting_status;
	@Bind(R.id.intention)
	TextView intention;
	@Bind(R.id.job_city)
	TextView job_city;
	@Bind(R.id.desired_salary)
	TextView desired_salary;
	@Bind(R.id.lastest_company)
	EditText lastest_company;
	@Bind(R.id.lastest_job)
	EditText lastest_job;
	@Bind(R.id.education)
	TextView education;
	@Bind(R.id.lastest_des)
	TextView lastest_des;
	@Bind(R.id.tv_university)
	EditText tv_university;
	@Bind(R.id.tv_major)
	EditText tv_major;
	@Bind(R.id.skill_layout)
	LinearLayout skill_layout;
	@Bind(R.id.finishButton)
	Button finishButton;
	/**
	 * Taken from the intent and defaulting to true. It only decides what happens after a
	 * successful save: close with a refresh event, or open MobileResumeActivity.
	 */
	private boolean hasMobileResume;

	/**
	 * The one model instance for the whole screen. Event handlers copy values into it rather than
	 * replacing it, and finishEdit reads from it when building the request.
	 */
	MobileResume mobileResume;

	/**
	 * Adds one editable skill row at the top of skill_layout. The row's button acts as a confirm
	 * button while text is being typed and as a delete button otherwise, and its tag string
	 * records which mode it is in.
	 */
	@OnClick({ R.id.tv_addskill })
	public void addSkill() {
		// Inflating against skill_layout without attaching gives the row the container's layout
		// params. The row is attached later, by addView.
		final View view = LayoutInflater.from(context).inflate(R.layout.layout_resume_skill, skill_layout, false);
		final EditText text = (EditText) view.findViewById(R.id.skill);
		final ImageButton button = (ImageButton) view.findViewById(R.id.delete);
		// A new row starts empty, so its button starts in delete mode. It stays hidden until
		// afterTextChanged shows it.
		button.setTag("delete");
		text.requestFocus();
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text makes the button a visible confirm button. Erasing everything
				// hides it again and puts it back in delete mode.
				if (s.length() > 0) {
					button.setVisibility(View.VISIBLE);
					button.setImageResource(R.drawable.done_circle);
					button.setTag("ok");
				} else {
					button.setVisibility(View.GONE);
					button.setImageResource(R.drawable.delete_circle);
					button.setTag("delete");
				}
			}
		});
		text.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus, a row with text keeps its value and offers delete. A blank row,
				// including one holding only spaces, is removed, so abandoned empty rows never
				// reach getSkillString.
				if (!hasFocus) {
					if (text.getText().toString().trim().length() > 0) {
						button.setImageResource(R.drawable.delete_circle);
						button.setTag("delete");
					} else {
						if (view != null) {
							skill_layout.removeView(view);
						}
					}
				}
			}
		});
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In confirm mode a tap commits the row. clearFocus fires the focus listener
				// above, which switches the button to delete or removes the row if its text is
				// blank.
				if (button.getTag().equals("ok")) {// 确定按钮，清除焦点
					button.setImageResource(R.drawable.delete_circle);
					button.setTag("delete");
					text.clearFocus();
					hideInputBoard();
				} else {// 删除按钮，删除item
					if (view != null) {
						skill_layout.removeView(view);
					}
				}
			}
		});
		// Index 0 puts the new row first, above the rows that updateSkill created.
		skill_layout.addView(view, 0);

	}

	/**
	 * Education labels from R.array.degrees. The model stores a name, not a label, and LabelTables
	 * converts between the two.
	 */
	String[] degrees;

	@OnClick({ R.id.ll_education })
	public void chooseDegree() {
		hideInputBoard();
		int selected = 0;

		// The stored name is mapped to its label and then searched for in degrees. If it is
		// unknown or unset, nothing matches and the first entry is preselected, for example when
		// getEducation returns a name with no label entry.
		String edu = mobileResume.getEducation();

		for (int i = 0; i < degrees.length; i++) {
			if (degrees[i].equals(LabelTables.educationNameToLabel.get(edu))) {
				selected = i;
				break;
			}
		}

		ChoiceDialogUtils.show(context, degrees, selected, "选择学历", new ChoiceListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label is converted back to the stored name, so degrees[which] is shown on
				// screen while the name is saved.
				mobileResume.setEducation(LabelTables.educationLabelToName.get(degrees[which]));
				education.setText(degrees[which]);
			}
		});

	}

	@OnClick({ R.id.ll_gander })
	public void chooseGender() {
		hideInputBoard();
		// Index 0 is "女" and index 1 is "男". The picked index is stored as the gender value,
		// matching the check in updateViews.
		final String[] genders = new String[] { "女", "男" };
		ChoiceDialogUtils.show(context, genders, mobileResume.getGander(), "选择性别", new ChoiceListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mobileResume.setGander(which);
				gender.setText(genders[which]);
			}
		});
	}

	@OnClick({ R.id.ll_birthday })
	public void chooseBirthday() {
		hideInputBoard();
		View view = View.inflate(context, R.layout.layout_dialog_picker, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		final NumberPicker picker = (NumberPicker) view.findViewById(R.id.number);
		// Only birth years from 1970 to 1999 can be chosen. A stored value outside that range is
		// clamped before it is shown, so 1965 opens at 1970, and 2003 or an unset 0 opens at 1970
		// or 1999 respectively.
		picker.setMinValue(1970);
		picker.setMaxValue(1999);
		int number = mobileResume.getBirthday();
		if (number < 1970) {
			number = 1970;
		}
		if (number > 1999) {
			number = 1999;
		}
		picker.setValue(number);

		view.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The model and label change only on OK. Cancel leaves the previous birthday
				// untouched.
				mobileResume.setBirthday(picker.getValue());
				dialog.dismiss();
				birthday.setText(picker.getValue() + "");
			}
		});
		view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is shown first and then its window is styled. setContentView swaps in the
		// picker layout at a fixed 280dp width on a transparent, dimmed background.
		dialog.show();
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setDimAmount(0.5f);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.CENTER);
		window.setLayout(DensityUtil.dpToPx(280.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(view);
	}

	String[] workYears;

	@OnClick({ R.id.ll_workyear })
	public void chooseWorkYears() {
		// The stored experience value is used directly as the preselected index into workYears.
		int expIndex = mobileResume.getExp();
		hideInputBoard();
		ChoiceDialogUtils.show(context, workYears, expIndex, "选择工作年限", new ChoiceListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mobileResume.setExp(which);
				exp.setText(workYears[which]);
			}
		});
	}

	String[] workStatus;

	@OnClick({ R.id.ll_jobhunting })
	public void chooseJobhutStatus() {
		hideInputBoard();
		ChoiceDialogUtils.show(context, workStatus, mobileResume.getJobhunting_status(), "选择工作状态", new ChoiceListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mobileResume.setJobhunting_status(which);
				dialog.dismiss();
				jobhunting_status.setText(workStatus[which]);
			}
		});
	}

	@OnClick({ R.id.ll_intro })
	public void modifyIntroduce() {
		hideInputBoard();
		// The title string is also the key: onEvent(PickTextEvent) compares the returned title to
		// "自我描述" to know the text belongs to introduce.
		PickTextActivity.start(this, "自我描述", getText(introduce));
		overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
	}

	@OnClick({ R.id.ll_lastjobdes })
	public void modifyJobDes() {
		// Focus is moved first because hideInputBoard works through whichever view currently has
		// focus.
		lastest_des.requestFocusFromTouch();
		hideInputBoard();
		PickTextActivity.start(this, "职位描述", getText(lastest_des));
		overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
	}

	@OnClick({ R.id.ll_intention })
	public void modifyIntention() {
		intention.requestFocus();
		hideInputBoard();
		// An intention chosen on the next screen is written back in onEvent(SelectZhiweiEvent).
		ActivityNavigator.start(context, AddZhiWeiActivity.class);
	}

	@OnClick({ R.id.ll_jobcity })
	public void modifyJobcity() {
		job_city.requestFocus();
		hideInputBoard();
		// A chosen region is written back in onEvent(SelectCityEvent), which uses its name field.
		ActivityNavigator.start(context, AddRegionActivity.class);
	}

	private String getText(TextView textView) {
		return textView.getText().toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_mobileresume);
		ButterKnife.bind(this);
		// Intent extras: "hasMobileResume" defaults to true and "apply" to false. "apply_job" is
		// the job id sent by applyJob and may be null when the extra is absent.
		hasMobileResume = getIntent().getBooleanExtra("hasMobileResume", true);
		needApply = getIntent().getBooleanExtra("apply", false);
		applyJobId = getIntent().getStringExtra("apply_job");
		// These arrays must be loaded before any chooser or updateViews runs, because both index
		// into them.
		workStatus = getResources().getStringArray(R.array.work_status);
		workYears = getResources().getStringArray(R.array.work_year);
		degrees = getResources().getStringArray(R.array.degrees);
		mobileResume = new MobileResume();
		// In apply mode the finish button is relabelled, and finishEdit then requires every field
		// to be filled.
		if (needApply) {
			finishButton.setText("保存并投递");
		}

		// Registering before posting means events posted from this point on, such as
		// EditMobileResumeEvent, can reach the onEvent handlers. onDestroy unregisters.
		BusProvider.getInstance().register(this);
		BusProvider.getInstance().post(new BeginSendResumeEvent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	boolean needApply;
	private String applyJobId;

	@SuppressWarnings("unused")
	public void onEvent(EditMobileResumeEvent event) {
		// Copies each field of the incoming resume into the existing mobileResume, phone and email
		// included. It then redraws every view from the model, which replaces any skill rows
		// already on screen.
		MobileResume resume = event.getResume();

		mobileResume.setSkills(resume.getSkills());
		mobileResume.setName(resume.getName());
		mobileResume.setGander(resume.getGander());
		mobileResume.setBirthday(resume.getBirthday());
		mobileResume.setExp(resume.getExp());
		mobileResume.setPhone(resume.getPhone());
		mobileResume.setEmail(resume.getEmail());

		mobileResume.setJobhunting_status(resume.getJobhunting_status());
		mobileResume.setJob_city(resume.getJob_city());
		mobileResume.setDesired_salary(resume.getDesired_salary());
		mobileResume.setIntention(resume.getIntention());
		mobileResume.setIntroduce(resume.getIntroduce());
		mobileResume.setLastest_job(resume.getLastest_job());
		mobileResume.setLastest_company(resume.getLastest_company());
		mobileResume.setLastest_des(resume.getLastest_des());
		mobileResume.setUniversity(resume.getUniversity());
		mobileResume.setMajor(resume.getMajor());
		mobileResume.setEducation(resume.getEducation());
		mobileResume.setSkills(resume.getSkills());

		AppConfig.log(mobileResume.toString());
		updateViews();
	}

	@SuppressWarnings("unused")
	public void onEvent(PickTextEvent event) {
		// Only the two titles used by modifyIntroduce and modifyJobDes are handled. A
		// PickTextEvent with any other title changes nothing.
		if (event.getTitle().equals("自我描述")) {
			mobileResume.setIntroduce(event.getText());
			introduce.setText(mobileResume.getIntroduce());
		} else if (event.getTitle().equals("职位描述")) {
			mobileResume.setLastest_des(event.getText());
			lastest_des.setText(mobileResume.getLastest_des());
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(SelectCityEvent event) {
		mobileResume.setJob_city(event.getSelectedRegion().name);
		job_city.setText(mobileResume.getJob_city());
	}

	@SuppressWarnings("unused")
	public void onEvent(SelectZhiweiEvent event) {
		mobileResume.setIntention(event.getZhiwei());
		intention.setText(mobileResume.getIntention());
	}

	/**
	 * Redraws every bound view from mobileResume. Any exception is caught and printed, so fields
	 * after the failing line keep their previous text.
	 */
	private void updateViews() {
		try {
			tv_name.setText(mobileResume.getName());
			// A gender of 0 shows "女". Any other value shows "男".
			gender.setText(mobileResume.getGander() == 0 ? "女" : "男");
			birthday.setText(mobileResume.getBirthday() + "");
			int expIndex = mobileResume.getExp();
			// The experience index is clamped to workYears. With 5 labels, an index of 7 shows the
			// last label and -1 shows the first.
			if (expIndex < 0) {
				expIndex = 0;
			}
			if (expIndex >= workYears.length) {
				expIndex = workYears.length - 1;
			}
			exp.setText(workYears[expIndex]);
			introduce.setText(mobileResume.getIntroduce());
			// The job-hunting status is used as an index without clamping. If it is out of range,
			// the exception stops the method at this line and the catch takes over.
			jobhunting_status.setText(workStatus[mobileResume.getJobhunting_status()]);
			intention.setText(mobileResume.getIntention());
			job_city.setText(mobileResume.getJob_city());
			desired_salary.setText(mobileResume.getDesired_salary() + "");
			lastest_company.setText(mobileResume.getLastest_company());
			lastest_job.setText(mobileResume.getLastest_job());
			lastest_des.setText(mobileResume.getLastest_des());
			tv_university.setText(mobileResume.getUniversity());
			tv_major.setText(mobileResume.getMajor());
			// The stored education name is turned into its display label. An unknown name gives
			// whatever the map returns for a missing key.
			education.setText(LabelTables.educationNameToLabel.get(mobileResume.getEducation()));

			updateSkill(mobileResume.getSkills());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the skill rows from a comma-separated string and skips empty pieces. Each row is
	 * inserted at index 0, so the list comes out reversed: "Java,,SQL" gives two rows with SQL on
	 * top, and getSkillString would then read them back as "SQL,Java".
	 */
	private void updateSkill(String skillString) {
		skill_layout.removeAllViews();
		if (TextUtils.isEmpty(skillString)) {
			return;
		}
		String[] skills = skillString.split(",");
		for (String skill : skills) {
			if (TextUtils.isEmpty(skill)) {
				continue;
			}
			final View view = View.inflate(context, R.layout.layout_resume_skill, null);
			final TextView text = (TextView) view.findViewById(R.id.skill);
			text.setText(skill);
			// Loaded skills are shown read-only. Their button only deletes, unlike the
			// confirm/delete button in addSkill.
			text.setEnabled(false);
			final ImageButton button = (ImageButton) view.findViewById(R.id.delete);
			button.setImageResource(R.drawable.delete_circle);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (view != null) {
						skill_layout.removeView(view);
					}
				}
			});
			skill_layout.addView(view, 0);
		}
	}

	public void showKeyboard(EditText view) {
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, 0);
		}
	}

	/**
	 * Does nothing when no view has focus. HIDE_NOT_ALWAYS leaves the keyboard up if the user
	 * opened it explicitly.
	 */
	final void hideInputBoard() {
		View v = getCurrentFocus();
		if (v != null) {
			InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Saves the form. The name is always required. Free-text fields are copied back into the
	 * model, and apply mode checks every field. One update request is then sent, and its callback
	 * decides where the user goes next.
	 */
	public void finishEdit(View view) {
		if (isEmpty(tv_name, "姓名不能为空")) {
			return;
		}
		try {
			try {
				// If the salary text is not an integer, empty included, the previous salary value
				// stays in the model and the request still goes out.
				mobileResume.setDesired_salary(Integer.parseInt(desired_salary.getText().toString().trim()));
			} catch (NumberFormatException e1) {
				if (AppConfig.debug)
					e1.printStackTrace();
			}

			try {
				// The skills value is taken from the current rows, so deleted or blank rows are
				// not saved.
				mobileResume.setSkills(getSkillString());
			} catch (NumberFormatException e1) {
				if (AppConfig.debug)
					e1.printStackTrace();
			}

			try {
				mobileResume.setName(getText(tv_name));
				mobileResume.setIntroduce(getText(introduce));
				mobileResume.setIntention(getText(intention));
				mobileResume.setLastest_company(getText(lastest_company));
				mobileResume.setLastest_job(getText(lastest_job));
				mobileResume.setUniversity(getText(tv_university));
				mobileResume.setMajor(getText(tv_major));
			} catch (NumberFormatException e) {
				AppConfig.logException(e);
			}

			// Each check trims the field and shows its own toast, and checking stops at the first
			// empty field. Gender, birthday, city and similar values are only checked for their
			// displayed text.
			if (needApply) {
				if (isEmpty(gender, "请填写性别"))
					return;
				if (isEmpty(birthday, "请填写出生年份"))
					return;
				if (isEmpty(introduce, "请填写自我描述"))
					return;
				if (isEmpty(intention, "请填写应聘职位"))
					return;
				if (isEmpty(job_city, "请填写工作地点"))
					return;
				if (isEmpty(desired_salary, "请填写目标月薪"))
					return;
				if (isEmpty(lastest_company, "请填写公司名称"))
					return;
				if (isEmpty(lastest_job, "请填写职位名称"))
					return;
				if (isEmpty(lastest_des, "请填写职位描述"))
					return;
				if (isEmpty(education, "请填写学历"))
					return;
				if (isEmpty(tv_university, "请填写学校名称"))
					return;
				if (isEmpty(tv_major, "请填写专业名称"))
					return;
				// Skills are checked in the model because they come from rows, not from a single
				// text view.
				if (TextUtils.isEmpty(mobileResume.getSkills())) {
					ToastUtils.show("请填写个人技能");
					return;
				}
			}

			// The loading dialog is dismissed in the callbacks, or later in applyJob's callbacks
			// when applying.
			LoadingDialogUtils.show(context, "请稍后...");

			// Both branches send identical arguments and differ only in their success handling. An
			// existing resume posts a refresh and closes this screen, while a first resume opens
			// MobileResumeActivity.
			if (hasMobileResume) {
				NetService2.getInstance().updateMobileResume(mobileResume.getName(), mobileResume.getGander(), mobileResume.getBirthday(),
					mobileResume.getExp(), mobileResume.getIntroduce(), mobileResume.getJobhunting_status(), mobileResume.getIntention(),
					mobileResume.getJob_city(), mobileResume.getDesired_salary(), mobileResume.getLastest_company(),
					mobileResume.getLastest_job(), mobileResume.getLastest_des(), mobileResume.getUniversity(), mobileResume.getMajor(),
					mobileResume.getEducation(), mobileResume.getSkills(), new ApiCallback() {
						@Override
						public void onSuccess(JsonElement response) {
							if (needApply) {
								applyJob();
							} else {
								LoadingDialogUtils.dismiss();
								// The refresh event is posted before finish so listeners can
								// reload the saved resume.
								BusProvider.getInstance().post(new RefreshMobileResumeEvent());
								finish();
								overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
							}
						}

						@Override
						public void onFailure(String errMsg) {
							LoadingDialogUtils.dismiss();
							ToastUtils.show(errMsg);
						}
					});
			} else {
				NetService2.getInstance().updateMobileResume(mobileResume.getName(), mobileResume.getGander(), mobileResume.getBirthday(),
					mobileResume.getExp(), mobileResume.getIntroduce(), mobileResume.getJobhunting_status(), mobileResume.getIntention(),
					mobileResume.getJob_city(), mobileResume.getDesired_salary(), mobileResume.getLastest_company(),
					mobileResume.getLastest_job(), mobileResume.getLastest_des(), mobileResume.getUniversity(), mobileResume.getMajor(),
					mobileResume.getEducation(), mobileResume.getSkills(), new ApiCallback() {
						@Override
						public void onSuccess(JsonElement response) {
							if (needApply) {
								applyJob();
							} else {
								LoadingDialogUtils.dismiss();
								ActivityNavigator.startActivityClearTop(context, MobileResumeActivity.class);
							}
						}

						@Override
						public void onFailure(String errMsg) {
							LoadingDialogUtils.dismiss();
							ToastUtils.show(errMsg);
						}
					});
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the application for applyJobId once the resume has been saved. Without an access token
	 * it only shows the login toast. On success it confirms and leaves through onBackPressed.
	 */
	protected void applyJob() {
		hideInputBoard();
		try {
			if (UserSession.getAccessToken(context) == null) {
				ToastUtils.show(context, "请登录");
				return;
			}
			LoadingDialogUtils.show(context);
			NetService2.getInstance().applyJob(applyJobId, null, new ApiCallback() {

				@Override
				public void onFailure(String errMsg) {
					LoadingDialogUtils.dismiss();
					ToastUtils.show(errMsg);
				}

				@Override
				public void onSuccess(JsonElement response) {
					LoadingDialogUtils.dismiss();
					ToastUtils.show("投递成功");
					onBackPressed();
				}
			});
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Joins the trimmed text of each row from top to bottom and skips blank rows, then drops the
	 * trailing comma. Rows "Java", "" and "SQL" give "Java,SQL", and no rows give an empty string.
	 */
	private String getSkillString() {
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < skill_layout.getChildCount(); i++) {
			View view = skill_layout.getChildAt(i);
			String skill = ((TextView) view.findViewById(R.id.skill)).getText().toString().trim();
			if (!TextUtils.isEmpty(skill)) {
				sb.append(skill + ",");
			}
		}
		if (sb.toString().endsWith(",")) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	@SuppressWarnings("unused")
	public void show(View view) {
		AppConfig.log(mobileResume.toString());
		ToastUtils.show(context, mobileResume.toString());
	}

	private boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Trims first, so text made only of spaces counts as empty. Returning true also shows the
	 * given tip.
	 */
	private boolean isEmpty(TextView view, String tipsWhenIsEmpty) {
		if (isEmpty(view.getText().toString().trim())) {
			ToastUtils.show(tipsWhenIsEmpty);
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	private boolean checkMobileResume(MobileResume resume) {
		return resume == null
			|| isEmpty(resume.getName())
			|| isEmpty(resume.getJob_city())
			|| isEmpty(resume.getIntention())
			|| isEmpty(resume.getIntroduce())
			|| isEmpty(resume.getLastest_job())
			|| isEmpty(resume.getLastest_company())
			|| isEmpty(resume.getLastest_des())
			|| isEmpty(resume.getUniversity())
			|| isEmpty(resume.getMajor())
			|| isEmpty(resume.getEducation())
			|| isEmpty(resume.getSkills());
	}
}
