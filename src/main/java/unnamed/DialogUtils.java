/*
 * Shows a two-button confirmation dialog. Only the positive button reaches the caller, through
 * ConfirmListener.onOkClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtils {
    /** Asks the question; OK calls the listener, cancel just closes. */
    public static void showConfirm(Context context, String title, String message, final ConfirmListener listener) {
        // The dialog is attached to the given context, so that context has to be able to host a
        // window, such as an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog closes itself after a button click, so the listener
                        // doesn't need to dismiss it.
                        listener.onOkClick();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
