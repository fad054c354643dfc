/*
 * Connects MobileResumeActivity's annotated fields to the views in its layout and sends the edit
 * button's clicks back to the activity. bind looks up each id through the Finder, casts the view
 * to the field's type and stores it on the target. unbind clears the same twenty fields. bind must
 * run after the layout is set, because every lookup is required. The description strings only name
 * the field or method in the errors the Finder raises.
 */
package com.zalvara.app.resume;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nashangban.main.R;

/**
 * The bound on T lets bind reach the activity's package-private fields and its goEditMobileResume
 * method, since this binder sits in the same package.
 */
public class MobileResumeActivity$$ViewBinder<T extends MobileResumeActivity> implements ViewBinder<T> {
    /**
     * source holds the views and finder knows how to search it. target is final because the click
     * listener created at the end captures it. A missing id makes findRequiredView fail instead of
     * leaving a field null, so every id below must exist in the layout.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up once and then casts it to the declared field type. If the
        // layout holds a view of the wrong class, binding fails here and the error names the
        // field.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.age, "field 'age'");
        target.age = finder.castView(view, R.id.age, "field 'age'");
        view = finder.findRequiredView(source, R.id.education, "field 'education'");
        target.education = finder.castView(view, R.id.education, "field 'education'");
        view = finder.findRequiredView(source, R.id.exp, "field 'exp'");
        target.exp = finder.castView(view, R.id.exp, "field 'exp'");
        // view_phone_top and view_email_top are declared as plain View, so the found view is
        // stored without a cast.
        view = finder.findRequiredView(source, R.id.view_phone_top, "field 'view_phone_top'");
        target.view_phone_top = view;
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.view_email_top, "field 'view_email_top'");
        target.view_email_top = view;
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
        target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
        view = finder.findRequiredView(source, R.id.jobhunting_status, "field 'jobhunting_status'");
        target.jobhunting_status = finder.castView(view, R.id.jobhunting_status, "field 'jobhunting_status'");
        view = finder.findRequiredView(source, R.id.job_city, "field 'job_city'");
        target.job_city = finder.castView(view, R.id.job_city, "field 'job_city'");
        view = finder.findRequiredView(source, R.id.desired_salary, "field 'desired_salary'");
        target.desired_salary = finder.castView(view, R.id.desired_salary, "field 'desired_salary'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
        view = finder.findRequiredView(source, R.id.lastest_company, "field 'lastest_company'");
        target.lastest_company = finder.castView(view, R.id.lastest_company, "field 'lastest_company'");
        view = finder.findRequiredView(source, R.id.lastest_job, "field 'lastest_job'");
        target.lastest_job = finder.castView(view, R.id.lastest_job, "field 'lastest_job'");
        view = finder.findRequiredView(source, R.id.lastest_des, "field 'lastest_des'");
        target.lastest_des = finder.castView(view, R.id.lastest_des, "field 'lastest_des'");
        view = finder.findRequiredView(source, R.id.tv_intention, "field 'tv_intention'");
        target.tv_intention = finder.castView(view, R.id.tv_intention, "field 'tv_intention'");
        view = finder.findRequiredView(source, R.id.university, "field 'university'");
        target.university = finder.castView(view, R.id.university, "field 'university'");
        view = finder.findRequiredView(source, R.id.major, "field 'major'");
        target.major = finder.castView(view, R.id.major, "field 'major'");
        view = finder.findRequiredView(source, R.id.skill_layout, "field 'skill_layout'");
        target.skill_layout = finder.castView(view, R.id.skill_layout, "field 'skill_layout'");
        // The edit button is looked up only to attach its listener. No field keeps it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.editMobileResume, "method 'goEditMobileResume'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops clicks that come in quick succession, so a double
            // tap calls goEditMobileResume once.
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.goEditMobileResume();
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the views can be freed with the activity. The click
     * listener set in bind stays on the button.
     */
    @Override public void unbind(T target) {
        target.avatar = null;
        target.name = null;
        target.age = null;
        target.education = null;
        target.exp = null;
        target.view_phone_top = null;
        target.tv_phone = null;
        target.view_email_top = null;
        target.tv_email = null;
        target.jobhunting_status = null;
        target.job_city = null;
        target.desired_salary = null;
        target.tv_description = null;
        target.lastest_company = null;
        target.lastest_job = null;
        target.lastest_des = null;
        target.tv_intention = null;
        target.university = null;
        target.major = null;
        target.skill_layout = null;
    }
}
