/*
 * Inflates the activity_jobapplied_filter layout and sizes its window to match the parent in both
 * width and height.
 */
package com.zalvara.app.jobapply;

import android.os.Bundle;
import android.view.ViewGroup;

import com.nashangban.main.R;
import com.zalvara.app.ui.activity.BaseActivity;

public class JobAppliedFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobapplied_filter);
        // Done after setContentView so the window itself is resized and the content fills the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

}
