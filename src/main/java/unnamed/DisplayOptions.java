package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {
    /** Avatars and logos, kept in the memory and disc caches. */
    public static DisplayImageOptions createPhotoOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
