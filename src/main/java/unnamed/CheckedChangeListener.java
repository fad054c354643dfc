package unnamed;

import android.text.TextUtils;

import com.zalvara.app.jobfeed.JobFeedEditActivity;
import com.zalvara.app.ui.view.MaterialCheckBox;

/** A feed needs at least one company stage, so the last checked box can't be cleared. */
public class CheckedChangeListener implements MaterialCheckBox.OnCheckedChangedListener {
    private final JobFeedEditActivity activity;

    public CheckedChangeListener(JobFeedEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(MaterialCheckBox view, boolean isChecked) {
        if (!isChecked && TextUtils.isEmpty(JobFeedEditActivity.getFinancingTypes(activity))) {
            ToastUtils.show("至少选择一个公司阶段");
            view.setChecked(true);
        }
    }
}
