package com.zalvara.app.ui.activity

import com.zalvara.app.bean.SearchCompanies
import rx.functions.Action1

class SearchCompaniesSuccessAction(private val activity: SearchActivity) : Action1<SearchCompanies> {

    override fun call(companies: SearchCompanies) {
        // The page counter advances once per company result, before filling.
        activity.page++
        activity.fillCompanyDate(companies.companies)
    }
}
