/*
 * Converts dp to whole pixels by rounding to the nearest: 15 dp at density 1.5 gives 22.5 + 0.5 =
 * 23.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DpUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
