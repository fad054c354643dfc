package unnamed;

import android.view.View;

import com.nashangban.main.R;
import com.zalvara.app.jobfeed.JobFeedEditActivity;

/** Leaving the name field tidies and checks it; leaving a salary field puts the range in order. */
public class EditFocusListener implements View.OnFocusChangeListener {
    private final JobFeedEditActivity activity;

    public EditFocusListener(JobFeedEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        if (v.getId() == R.id.name) {
            JobFeedEditActivity.checkName(activity);
        } else {
            JobFeedEditActivity.reorderSalary(activity);
        }
    }
}
