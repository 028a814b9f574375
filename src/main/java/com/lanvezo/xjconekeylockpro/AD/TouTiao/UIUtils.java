/*
 * Reads the screen size in pixels from the display metrics of the given context, and gives the
 * width in dp as well.
 */
package com.lanvezo.xjconekeylockpro.AD.TouTiao;

import android.content.Context;

/**
 * Screen sizes for the splash ad request, from the display metrics.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float pxValue) {
        // Dividing by density converts pixels to dp; for example 1080 px at density 3 gives 360
        // dp.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
