package unnamed;

import android.view.View;

import com.nashangban.main.R;
import com.zalvara.app.ForgetPasswordActivity;

/** The OK button submits the reset; the code button asks for a code. */
public class ClickHandler implements View.OnClickListener {
    private final ForgetPasswordActivity activity;

    public ClickHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            ForgetPasswordActivity.submit(activity);
        } else {
            ForgetPasswordActivity.requestVcode(activity);
        }
    }
}
