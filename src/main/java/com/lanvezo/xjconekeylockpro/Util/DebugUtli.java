package com.lanvezo.xjconekeylockpro.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build type check.
 */
public class DebugUtli {
    /** True when the app is a debuggable build. */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
