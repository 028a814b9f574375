/*
 * Sends a debug-level message to Android's log under the given tag.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
