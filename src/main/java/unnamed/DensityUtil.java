package unnamed;

import android.content.res.Resources;

public final class DensityUtil {
    /** Converts dp to whole pixels for the screen's density, rounding to the nearest pixel. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
