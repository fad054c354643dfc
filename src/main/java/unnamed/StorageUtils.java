/*
 * Hands back the app's internal cache directory for the given context.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
