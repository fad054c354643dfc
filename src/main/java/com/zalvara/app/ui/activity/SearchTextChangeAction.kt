/*
 * Starts a new search for each text-change event it receives.
 */
package com.zalvara.app.ui.activity

import rx.functions.Action1

class SearchTextChangeAction(private val activity: SearchActivity) : Action1<CharSequence> {

    override fun call(sequence: CharSequence) {
        activity.search()
    }
}
