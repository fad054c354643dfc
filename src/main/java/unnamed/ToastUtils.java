/*
 * Shows a short toast, with either a given context or the application from
 * CustomApplication.getInstance.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.zalvara.app.CustomApplication;

public final class ToastUtils {
    public static void show(String message) {
        show(CustomApplication.getInstance(), message);
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
