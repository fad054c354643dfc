package com.zalvara.app.ui.view.pullrefresh;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * What PullRefreshLayout shows above its content: told how far the content has been pulled,
 * and started and stopped as refreshing begins and ends.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

    private final Context context;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The pull as a share of the distance that starts a refresh. */
    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colors);

    /** The content moved down by offset pixels (up when negative). */
    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
