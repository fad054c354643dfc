package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ChoiceDialogUtils {
    /** A single-choice list with the checked item marked; a pick is reported and closes it. */
    public static void show(Context context, String[] items, int checked, String title, final ChoiceListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
