/*
 * Rx predicate that is true only when the company search reply and its companies list are both
 * non-null.
 */
package com.zalvara.app.ui.activity

import com.zalvara.app.bean.SearchCompanies
import rx.functions.Func1

class HasCompaniesFunc(private val activity: SearchActivity) : Func1<SearchCompanies, Boolean> {

    override fun call(companies: SearchCompanies?): Boolean {
        return companies != null && companies.companies != null
    }
}
