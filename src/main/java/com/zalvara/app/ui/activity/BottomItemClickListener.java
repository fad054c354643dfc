/*
 * Passes each bottom-bar tap's position to MainActivity.switchMainContent, which maps positions 0
 * to 3 onto the four main tab fragments.
 */
package com.zalvara.app.ui.activity;

import android.view.View;

import com.zalvara.app.ui.view.BottomLayout;

class BottomItemClickListener implements BottomLayout.OnItemClickListener {
    final MainActivity activity;

    BottomItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.switchMainContent(position);
    }
}
