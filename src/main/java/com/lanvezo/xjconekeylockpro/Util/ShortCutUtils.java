/*
 * Asks the launcher to pin a home-screen shortcut with the given label that opens
 * ShortcutLockActivity. On Android O and later this goes through ShortcutManager, and before that
 * through the launcher's install broadcast.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.lanvezo.xjconekeylockpro.Activity.ShortcutLockActivity;
import com.lanvezo.xjconekeylockpro.R;

/**
 * Pins a desktop shortcut whose tap opens ShortcutLockActivity, which locks the screen.
 */
public class ShortCutUtils {

    public static void addShortcut(Activity activity, String name) {
        // A shortcut intent must carry an action, so ACTION_VIEW is set alongside the explicit
        // class.
        Intent lockIntent = new Intent(Intent.ACTION_VIEW).setClass(activity, ShortcutLockActivity.class);
        // Started from the launcher, it needs its own task; clearing that task makes each tap open
        // the lock activity afresh.
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
            // The id "lock" is fixed, so every call describes the same shortcut.
            ShortcutInfo info = new ShortcutInfo.Builder(activity, "lock")
                    .setShortLabel(name)
                    .setIcon(Icon.createWithResource(activity, R.drawable.icon))
                    .setIntent(lockIntent)
                    .build();
            // With a null callback the app is not told whether the user accepted the launcher's
            // pin prompt.
            shortcutManager.requestPinShortcut(info, null);
        } else {
            // Before Android O there is no pin API, so the request goes as a broadcast that
            // launchers supporting it act on.
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, lockIntent);
            activity.sendBroadcast(intent);
        }
    }
}
