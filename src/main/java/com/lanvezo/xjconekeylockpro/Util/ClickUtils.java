/*
 * Gives a 50 ms vibration as tap feedback, using the call that each Android version offers.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Touch feedback.
 */
public class ClickUtils {
    /** One short vibration. */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service or motor it does nothing.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Before Android O only this older duration-only call exists.
            vibrator.vibrate(50);
        }
    }
}
