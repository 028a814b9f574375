/*
 * Drives the lock settings screen and checks that each control writes its DataUtil value. The test
 * clicks two toggle switches, fills the two number dialogs through enterInDialog, then walks the
 * wallpaper switch through a tip dialog, a reason dialog and a denied permission request, taking
 * each dialog as the latest one right after the click that opens it.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.Activity.LockSettingActivity;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    /**
     * JUnit runs this after every test in the class, pass or fail, and hands teardown to
     * TestSupport.cleanUp.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Job 8: the switches and time dialogs store their values; the wallpaper switch asks and goes back off when refused. */
    @Test
    public void settingsAreStoredAndWallpaperSwitchFollowsPermissions() {
        // The overlay grant comes before the screen is built, so setup already sees it.
        TestSupport.grantOverlay(true);
        LockSettingActivity activity = Robolectric.buildActivity(LockSettingActivity.class).setup().get();

        // Each row is a layout, and the click goes to the Switch found inside it.
        TestSupport.find(activity.findViewById(R.id.id_vibrary_layout), Switch.class).performClick();
        TestSupport.find(activity.findViewById(R.id.id_recent_layout), Switch.class).performClick();
        assertTrue(DataUtil.getLockVibrary(activity));
        assertTrue(DataUtil.getHideRecent(activity));

        View home = activity.findViewById(R.id.id_home_time_layout);
        home.performClick();
        enterInDialog("800");
        assertEquals(800, DataUtil.getDoubleHomeTime(activity));
        assertTrue(TestSupport.find(home, TextView.class).getText().toString().contains("800"));
        activity.findViewById(R.id.id_launcher_time_layout).performClick();
        // An empty entry is expected to be stored as 0 rather than rejected.
        enterInDialog("");
        assertEquals(0, DataUtil.getDoubleLauncherTime(activity));

        Switch wallpaper = TestSupport.find(activity.findViewById(R.id.id_safe), Switch.class);
        wallpaper.performClick();
        // This dialog is read straight after the switch click, because any dialog opened in
        // between would be picked instead.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_sure).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The denial goes back with the same request code and permissions the activity asked for,
        // so its handler matches the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertFalse(wallpaper.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Precondition: the newest dialog is an AlertDialog that holds an EditText. The positive
     * button submits the text, and idle lets the stored value and label update before the caller
     * checks them.
     */
    private static void enterInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
