/*
 * Rx mapping step that turns a result's data payload into a SearchCompanies bean by writing it out
 * as JSON text and parsing that text back.
 */
package com.zalvara.app.ui.activity

import com.zalvara.app.bean.SearchCompanies
import com.zalvara.app.rest.model.Result
import rx.functions.Func1
import unnamed.JsonUtils

class ResultToSearchCompaniesFunc(private val activity: SearchActivity) : Func1<Result, SearchCompanies> {

    override fun call(result: Result): SearchCompanies? {
        return JsonUtils.fromJson(result.data.toString(), SearchCompanies::class.java)
    }
}
