/*
 * Makes an activity's status bar transparent with the layout drawn underneath it, and moves a
 * chosen view down by the status bar's height so it clears the bar. immersive changes only the
 * window. setPadding changes only the view, and it reads the bar height from getStatusBarHeight.
 * The two are meant to be paired: once immersive lets content run under the bar, setPadding pushes
 * the top view back out from under it.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StateBarUtil {
    /** Transparent status bar with the content laid out behind it. */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // ORing into the current flags keeps any flags already set. LAYOUT_FULLSCREEN puts content
        // under the status bar, and LAYOUT_STABLE keeps the insets steady when bars show or hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Adds the status bar height to the view's top padding. */
    public static void setPadding(Activity activity, View view) {
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed positive height is grown; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative and are left alone. For example, a 48 px bar plus a 24 px status bar becomes 72
        // px. Each call adds the height again, so calling this twice on one view shifts it twice.
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the height then falls
        // back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
