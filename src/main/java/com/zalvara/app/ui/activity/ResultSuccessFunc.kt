/*
 * Rx predicate that accepts a result only when its meta code is 200.
 */
package com.zalvara.app.ui.activity

import com.zalvara.app.rest.model.Result
import rx.functions.Func1

class ResultSuccessFunc(private val activity: SearchActivity) : Func1<Result, Boolean> {

    override fun call(result: Result?): Boolean {
        // The null checks come first, so the && chain never reads meta from a missing result.
        return result != null && result.meta != null && result.meta.code == 200
    }
}
