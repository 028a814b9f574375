/*
 * Works like a smoke run across all of the app's launcher icons. For each entry found, it builds
 * the activity with the same intent the launcher would send and drains the main looper. It then
 * prints either the screen that entry redirected to or the texts of the screen left in front.
 * After that it prints any dialog still showing, and dismisses it before the next entry.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: does what the launcher does under Robolectric, Android's
 * host here. Each MAIN/LAUNCHER entry of the manifest is started with that intent (an alias as its
 * target activity); then the activity in front and the texts it shows, with those of a showing dialog, are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own entries. Each entry gets a copy of this
        // intent, so activity code sees an ordinary MAIN/LAUNCHER start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        for (ResolveInfo entry : entries) {
            // The component stays the entry's own name, which is the alias name for an alias. The
            // class built below is the alias's target, because Class.forName cannot load an alias.
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            String target = entry.activityInfo.targetActivity != null ? entry.activityInfo.targetActivity : entry.activityInfo.name;
            Activity activity = Robolectric.buildActivity(
                    Class.forName(target).asSubclass(Activity.class), intent).setup().get();
            // Runs what setup posted to the main looper, so a redirect posted from onCreate has
            // already happened before the checks below.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Peeking leaves the intent queued. The next activity is only named, never built.
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            System.out.println("== launcher entry " + entry.activityInfo.name);
            if (activity.isFinishing() && next != null) {
                System.out.println("   finished, started " + next.getComponent().getClassName());
            } else {
                System.out.println("   in front: " + activity.getClass().getName());
                printTexts(activity.getWindow().getDecorView(), "   ");
            }
            // getLatestDialog can return a dialog from an earlier entry. Dismissing it here stops
            // a later entry that shows no dialog from printing this one again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog:");
                printTexts(dialog.getWindow().getDecorView(), "     ");
                dialog.dismiss();
            }
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE hides its whole subtree. Only
     * non-empty text is printed, and that includes TextView subclasses such as buttons.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
