package com.zalvara.app.ui.view;

import android.view.animation.BounceInterpolator;

/**
 * Runs to the end value and bounces back against it a few times before settling.
 */
public class HKBounceInterpolator extends BounceInterpolator {
}
