package unnamed;

import android.text.TextUtils;

/**
 * Turns an image path from the backend into a URL; full URLs pass through.
 */
public final class ImageUrlBuilder {
    public static String build(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return AppConfig.apiEndpoint() + (path.startsWith("/") ? "" : "/") + path;
    }
}
