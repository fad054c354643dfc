/*
 * Wires LoginActivity for ButterKnife. bind looks up the two text fields and three buttons in
 * source, failing if any is missing, and assigns the fields. It also routes each button's click to
 * its handler. unbind clears only the two fields.
 */
package com.zalvara.app.ui.activity

import android.view.View

import butterknife.ButterKnife.Finder
import butterknife.ButterKnife.ViewBinder
import butterknife.internal.DebouncingOnClickListener

import com.nashangban.main.R

class `LoginActivity$$ViewBinder`<T : LoginActivity> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any) {
        var view: View
        view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'")
        target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'")
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'")
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'")
        view = finder.findRequiredView(source, R.id.btn_forget, "method 'launchForgetPassword'")
        // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a
        // quick double tap calls the handler once.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.launchForgetPassword()
            }
        })
        view = finder.findRequiredView(source, R.id.btn_signup, "method 'launchSignup'")
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.launchSignup()
            }
        })
        view = finder.findRequiredView(source, R.id.btn_login, "method 'login'")
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.login()
            }
        })
    }

    /**
     * Click listeners stay on the views; only the field references are released.
     */
    override fun unbind(target: T) {
        target.et_email = null
        target.et_pwd = null
    }
}
