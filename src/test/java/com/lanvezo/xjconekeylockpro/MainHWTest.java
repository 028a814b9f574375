/*
 * Runs the alternate main screen LockMainActivityHW through one long scenario. It covers a type 0
 * cover while the screen is running, a landscape configuration change, tab clicks that move the
 * ViewPager, a recreate, then each drawer item and the exit dialog. Started intents are read in
 * click order, so each assertion takes the intent from the click just before it. The activity
 * variable is replaced after the configuration change and the recreate so later lookups hit the
 * live screen.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lanvezo.xjconekeylockpro.AD.ADSDK;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivityHW;
import com.lanvezo.xjconekeylockpro.Activity.WebViewActivity;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainHWTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Job 13: through its launcher icon a software cover goes away on screen off; rotation keeps the screen and a restored screen's pages work; tabs switch pages; drawer items start mail, market, agreement and settings intents; exit asks first. */
    @Test
    public void tabsAndDrawerItems() {
        // The screen is launched before the overlay grant and lock type are set, so the cover path
        // runs with the screen already up.
        ActivityController<LockMainActivityHW> controller = TestSupport.launchHW();
        TestSupport.grantOverlay(true);
        DataUtil.setLockTypePower(TestSupport.app(), 0);
        PowerUtils.getInstance().lock(TestSupport.app());
        TestSupport.idle();
        assertFalse(TestSupport.overlays().isEmpty());
        TestSupport.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertTrue(TestSupport.overlays().isEmpty());

        // Copies the current configuration and changes only the orientation.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        LockMainActivityHW activity = controller.configurationChange(landscape).get();
        ViewPager pager = activity.findViewById(R.id.id_view_pager);
        ViewGroup tabs = activity.findViewById(R.id.id_tb_line);
        // Tab children map to pages by index: child 1 selects page 1 and child 0 selects page 0.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Taken before the recreate, because the old screen's first fragment must be unregistered
        // from EventBus once it is gone.
        Fragment oldLock = activity.getSupportFragmentManager().getFragments().get(0);
        activity = controller.recreate().get();
        assertFalse(EventBus.getDefault().isRegistered(oldLock));
        DataUtil.setLockTypePower(TestSupport.app(), 1);
        // With type 1 and no admin, the request must start from the recreated screen, which shows
        // that its pages still answer lock events.
        PowerUtils.getInstance().lock(TestSupport.app());
        TestSupport.idle();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivity().getAction());

        // Drawer intents are read from the application's shadow, in the order of the clicks below.
        ShadowApplication app = shadowOf(activity.getApplication());
        activity.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        activity.findViewById(R.id.id_bt_update).performClick();
        // The market link is built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), app.getNextStartedActivity().getData());
        activity.findViewById(R.id.id_server).performClick();
        Intent page = app.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Both web pages open WebViewActivity with a url extra made from ADSDK.HOST plus a page
        // path.
        assertEquals(ADSDK.HOST + "/server.html", page.getStringExtra("url"));
        activity.findViewById(R.id.id_private).performClick();
        assertEquals(ADSDK.HOST + "/private.html", app.getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.id_uninstall).performClick();
        Intent settings = app.getNextStartedActivity();
        // The uninstall item opens the system app details page for this package and does not
        // uninstall by itself.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        activity.findViewById(R.id.id_bt_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Negative closes the dialog and leaves the screen running; only the positive button of a
        // second dialog finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.id_bt_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }
}
