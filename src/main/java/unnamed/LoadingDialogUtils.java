/*
 * Keeps the current ProgressDialog in a static field. show replaces any earlier dialog, and
 * dismiss closes it and forgets it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, shown over the given screen until dismiss().
 */
public final class LoadingDialogUtils {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        // Closing the previous dialog first keeps at most one on screen.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable, so the back key can't close it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
