/*
 * Runs the activity's search when the keyboard's search action key is pressed.
 */
package com.zalvara.app.ui.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search()
            // True marks the action as handled; any other action returns false so default editor
            // handling still applies.
            return true
        }
        return false
    }
}
