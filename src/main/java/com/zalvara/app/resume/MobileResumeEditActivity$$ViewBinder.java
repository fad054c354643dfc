/*
 * Connects the resume edit screen's layout to its activity. bind looks up each required view by id
 * in source, casts it to the declared field type and stores it on the target activity. It then
 * attaches click listeners to the row views, and each listener calls one of the target's chooser
 * or editor methods. Because the methods run from those listeners, bind must finish before the
 * screen can react to taps. unbind clears the stored view fields again, and the listeners stay
 * attached to their views.
 */
package com.zalvara.app.resume;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

// Generated code from Butter Knife. Do not modify!
public class MobileResumeEditActivity$$ViewBinder<T extends MobileResumeEditActivity> implements ViewBinder<T> {
  /**
   * Runs once per target, before any of the target's view fields or click handlers are used.
   * source is whatever Finder searches, here the activity. The local view variable is reused for
   * every lookup, so each field gets its cast view before the next id is looked up.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the inflated
    // layout. castView then throws if the view is not of the field's declared type, for example an
    // EditText field bound to a plain TextView.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // The id name and the quoted field name differ here. The string is used only in error
    // messages, so the lookup itself depends solely on the id.
    view = finder.findRequiredView(source, R.id.gander, "field 'gender'");
    target.gender = finder.castView(view, R.id.gander, "field 'gender'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.exp, "field 'exp'");
    target.exp = finder.castView(view, R.id.exp, "field 'exp'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
    target.introduce = finder.castView(view, R.id.introduce, "field 'introduce'");
    view = finder.findRequiredView(source, R.id.jobhunting_status, "field 'jobhunting_status'");
    target.jobhunting_status = finder.castView(view, R.id.jobhunting_status, "field 'jobhunting_status'");
    view = finder.findRequiredView(source, R.id.intention, "field 'intention'");
    target.intention = finder.castView(view, R.id.intention, "field 'intention'");
    view = finder.findRequiredView(source, R.id.job_city, "field 'job_city'");
    target.job_city = finder.castView(view, R.id.job_city, "field 'job_city'");
    view = finder.findRequiredView(source, R.id.desired_salary, "field 'desired_salary'");
    target.desired_salary = finder.castView(view, R.id.desired_salary, "field 'desired_salary'");
    view = finder.findRequiredView(source, R.id.lastest_company, "field 'lastest_company'");
    target.lastest_company = finder.castView(view, R.id.lastest_company, "field 'lastest_company'");
    view = finder.findRequiredView(source, R.id.lastest_job, "field 'lastest_job'");
    target.lastest_job = finder.castView(view, R.id.lastest_job, "field 'lastest_job'");
    view = finder.findRequiredView(source, R.id.education, "field 'education'");
    target.education = finder.castView(view, R.id.education, "field 'education'");
    view = finder.findRequiredView(source, R.id.lastest_des, "field 'lastest_des'");
    target.lastest_des = finder.castView(view, R.id.lastest_des, "field 'lastest_des'");
    view = finder.findRequiredView(source, R.id.tv_university, "field 'tv_university'");
    target.tv_university = finder.castView(view, R.id.tv_university, "field 'tv_university'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tv_major'");
    target.tv_major = finder.castView(view, R.id.tv_major, "field 'tv_major'");
    // The container into which the activity inserts and removes skill rows at runtime.
    view = finder.findRequiredView(source, R.id.skill_layout, "field 'skill_layout'");
    target.skill_layout = finder.castView(view, R.id.skill_layout, "field 'skill_layout'");
    // The last field binding. Everything after this only installs click behaviour and stores
    // nothing on target.
    view = finder.findRequiredView(source, R.id.finishButton, "field 'finishButton'");
    target.finishButton = finder.castView(view, R.id.finishButton, "field 'finishButton'");
    // Taps are bound to whole ll_* rows rather than to the value text views, so a tap anywhere on
    // a row opens its chooser.
    view = finder.findRequiredView(source, R.id.ll_gander, "method 'chooseGender'");
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current click has been handled. Quick double taps therefore open a chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseGender();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_birthday, "method 'chooseBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_intro, "method 'modifyIntroduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyIntroduce();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_education, "method 'chooseDegree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDegree();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jobhunting, "method 'chooseJobhutStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseJobhutStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_workyear, "method 'chooseWorkYears'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseWorkYears();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jobcity, "method 'modifyJobcity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyJobcity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_intention, "method 'modifyIntention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyIntention();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lastjobdes, "method 'modifyJobDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyJobDes();
      }
    });
    // The add-skill tap goes to addSkill, which inserts a new editable row into skill_layout.
    view = finder.findRequiredView(source, R.id.tv_addskill, "method 'addSkill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addSkill();
      }
    });
  }

  /**
   * Sets each bound field back to null so the target no longer references its views. The click
   * listeners set in bind are not removed, and after unbind any code that touches these fields
   * gets null.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.gender = null;
    target.birthday = null;
    target.exp = null;
    target.introduce = null;
    target.jobhunting_status = null;
    target.intention = null;
    target.job_city = null;
    target.desired_salary = null;
    target.lastest_company = null;
    target.lastest_job = null;
    target.education = null;
    target.lastest_des = null;
    target.tv_university = null;
    target.tv_major = null;
    target.skill_layout = null;
    target.finishButton = null;
  }
}
