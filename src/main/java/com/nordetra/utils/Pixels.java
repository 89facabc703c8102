package com.nordetra.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/**
 * Unit conversions and screen facts that depend on the device's display.
 */
public class Pixels {

    /**
     * Converts dip to whole pixels, rounded, e.g. 50 dip at density 2 gives 100.
     */
    public static int dipToPx(float dip, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Converts pixels to dip, e.g. 1080 px at density 3 gives 360.
     */
    public static float pxToDip(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Height of the system status bar in pixels, 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * True when the current configuration uses the night (dark) theme.
     */
    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
