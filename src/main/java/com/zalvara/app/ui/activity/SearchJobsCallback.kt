/*
 * Handles a job search reply: failure hides the job list's loading view and shows a network-check
 * toast, success parses the JSON into CompanyJobs and hands its jobs to the activity.
 */
package com.zalvara.app.ui.activity

import com.google.gson.JsonElement
import com.zalvara.app.bean.CompanyJobs
import unnamed.ApiCallback
import unnamed.JsonUtils
import unnamed.ToastUtils

class SearchJobsCallback(private val activity: SearchActivity) : ApiCallback() {

    override fun onFailure(s: String) {
        activity.rv_job.hideLoadingView()
        ToastUtils.show("请检查您的网络")
    }

    override fun onSuccess(jsonElement: JsonElement) {
        // A reply from a callback no longer stored in activity.jobsCallback is dropped, so a late
        // older search cannot overwrite newer results; failures skip this check.
        if (activity.jobsCallback !== this) return
        val companyJobs = JsonUtils.fromJson(jsonElement.toString(), CompanyJobs::class.java)
        if (companyJobs != null && companyJobs.jobs != null && companyJobs.jobs.size >= 0) {
            activity.filldate(companyJobs.jobs)
        }
    }
}
