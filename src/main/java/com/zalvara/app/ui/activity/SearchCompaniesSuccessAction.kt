package com.zalvara.app.ui.activity

import com.zalvara.app.bean.SearchCompanies
import rx.functions.Action1

class SearchCompaniesSuccessAction(private val activity: SearchActivity) : Action1<SearchCompanies> {

    override fun call(companies: SearchCompanies) {
        // The page counter advances only for a non-empty page, before filling, so an empty reply
        // asks for the same page again.
        if (companies.companies.size > 0) activity.page++
        activity.fillCompanyDate(companies.companies)
    }
}
