/*
 * Checks the first main screen, LockMainActivity: its tile grid and permission rows, its drawer
 * items, and the developer list behind a long press. Each test builds the screen with Robolectric
 * and reads started activities through the next helper. Where a choice made elsewhere must appear,
 * the controller is paused and resumed so the screen rereads stored values.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.Activity.ChoseLockPowerActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.Activity.yclockDevActivity001;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.wxapi.AboutUsActivity;
import com.lanvezo.xjconekeylockpro.wxapi.LoginActivity;
import com.lanvezo.xjconekeylockpro.wxapi.PhoneUtil;
import com.lanvezo.xjconekeylockpro.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Job 2: four named tiles; only the permission row of the stored lock type shows, also after choosing another. */
    @Test
    public void tilesAndPermissionRowOfStoredLockType() {
        // Type 0 is stored before setup so the first render already reflects it.
        DataUtil.setLockTypePower(TestSupport.app(), 0);
        ActivityController<LockMainActivity> controller = Robolectric.buildActivity(LockMainActivity.class).setup();
        Activity main = controller.get();
        TestSupport.idle();
        GridView grid = main.findViewById(R.id.id_gridview);
        // There must be exactly four tiles. The loop finds each LockEnum value's tile by its
        // ordinal, so enum order and grid order must match.
        assertEquals(4, grid.getChildCount());
        for (LockEnum tile : LockEnum.values()) {
            TextView name = grid.getChildAt(tile.ordinal()).findViewById(R.id.id_name);
            assertEquals(tile.getName(), name.getText().toString());
        }
        assertEquals("软件锁屏", ((TextView) main.findViewById(R.id.id_power_type)).getText().toString());
        // With type 0 only the float permission row shows, and the admin and accessibility rows
        // are gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_per_float).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_per_power).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_per_as).getVisibility());

        // The chooser screen is built while this one is paused. Its layout02 row picks the
        // accessibility type, and resume makes the main screen show that label and row.
        controller.pause();
        Robolectric.buildActivity(ChoseLockPowerActivity.class).setup().get().findViewById(R.id.id_layout02).performClick();
        controller.resume();
        assertEquals("无障碍锁屏", ((TextView) main.findViewById(R.id.id_power_type)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.id_per_float).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_per_as).getVisibility());
    }

    /** Job 14: the drawer's login, logout, ID copy, share, about and feedback items. */
    @Test
    public void drawerItems() {
        Context app = TestSupport.app();
        // A fixed ANDROID_ID gives a known user ID, which PhoneUtil.getIMEI and the copy item both
        // return below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ActivityController<LockMainActivity> controller = Robolectric.buildActivity(LockMainActivity.class).setup();
        Activity main = controller.get();
        main.findViewById(R.id.id_login_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        // Writing session_id straight into the yy_pay_sdk preferences sets up a logged-in user.
        // Pause and resume make the drawer reread it and show the logout item.
        app.getSharedPreferences("yy_pay_sdk", Context.MODE_PRIVATE).edit().putString("session_id", "s1").commit();
        controller.pause().resume();
        View logout = main.findViewById(R.id.id_login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The logout click only asks. The session stays until the dialog's positive button, after
        // which it is empty and the logout item is hidden.
        assertEquals("s1", YYPaySDK.getSessionID(app));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("", YYPaySDK.getSessionID(app));
        assertEquals(View.GONE, logout.getVisibility());

        main.findViewById(R.id.id_user_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1b2c3d4", PhoneUtil.getIMEI(app));
        assertEquals("a1b2c3d4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.id_bt_share).performClick();
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text must end
        // with the package name.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(app.getPackageName()));

        main.findViewById(R.id.id_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(main).getComponent().getClassName());

        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The feedback mail carries the device brand and model in its body. Its subject must end
        // with the app version, which must be non-empty.
        assertTrue(body.contains(Build.BRAND) && body.contains(Build.MODEL));
        assertFalse(PhoneUtil.getVersion().isEmpty());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(PhoneUtil.getVersion()));
    }

    /** Job 16: in the debug build a long press on the drawer panel opens the developer list of 100 rows. */
    @Test
    public void longPressOnDrawerOpensDeveloperList() {
        Activity main = Robolectric.buildActivity(LockMainActivity.class).setup().get();
        // performLongClick returns true only if a listener consumed the press.
        assertTrue(main.findViewById(R.id.id_left).performLongClick());
        Intent intent = next(main);
        assertEquals(yclockDevActivity001.class.getName(), intent.getComponent().getClassName());
        // The list is built with the intent the long press started, so any extras it carries reach
        // the developer screen.
        Activity list = Robolectric.buildActivity(yclockDevActivity001.class, intent).setup().get();
        assertEquals(100, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /**
     * Pops the next activity this screen started, or returns null if none is queued.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
