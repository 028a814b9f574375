/*
 * Opens the screen of the given class from an activity through an explicit intent.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen navigation.
 */
public class ActivityUtil {
    public static void skipActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
