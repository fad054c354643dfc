package unnamed;

import android.graphics.Bitmap;

import com.nashangban.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {
    /** Avatars and logos, kept in the memory and disc caches; a placeholder shows where none loads. */
    public static DisplayImageOptions createPhotoOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.image_placeholder).showImageOnFail(R.drawable.image_placeholder)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
