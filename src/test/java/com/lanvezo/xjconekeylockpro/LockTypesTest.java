/*
 * Checks the three lock types that PowerUtils.lock chooses between by the stored DataUtil lock
 * type. Type 0 puts black overlays on screen, type 1 goes through the device admin, and type 2
 * goes through the accessibility service. Each test stores the type first, then calls lock on the
 * shared PowerUtils instance. It then reads overlays, toasts, lock state or started activities.
 */
package com.lanvezo.xjconekeylockpro;

import android.accessibilityservice.AccessibilityService;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.AppBase.AdminReceiver;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTypesTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Job 3, type 0: the lock covers the screen in black; a screen event takes the cover down. */
    @Test
    public void softwareLockCoversUntilScreenEvent() {
        // The overlay grant and startInit come before lock, and the covers are checked only after
        // idle.
        TestSupport.grantOverlay(true);
        DataUtil.setLockTypePower(TestSupport.app(), 0);
        MyApp.getInstance().startInit();

        PowerUtils.getInstance().lock(TestSupport.app());
        TestSupport.idle();
        List<View> covers = TestSupport.overlays();
        assertFalse(covers.isEmpty());
        // Every cover, not just one, must carry a plain black ColorDrawable; any other background
        // type fails the cast.
        for (View cover : covers) {
            assertEquals(Color.BLACK, ((ColorDrawable) cover.getBackground()).getColor());
        }

        // A screen-off broadcast must remove all covers, not merely hide them.
        TestSupport.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertTrue(TestSupport.overlays().isEmpty());
    }

    /** Job 3, type 1: without the admin a toast and, through the main screen, the admin request; with it the keyguard locks. */
    @Test
    public void adminLockOrAdminRequest() {
        DataUtil.setLockTypePower(TestSupport.app(), 1);
        // The main screen is set up first so the admin request started on lock goes through it.
        // Clearing the queue afterwards drops whatever setup started, so nextStarted returns that
        // request.
        Robolectric.buildActivity(LockMainActivity.class).setup();
        TestSupport.idle();
        shadowOf(MyApp.getInstance()).clearNextStartedActivities();

        PowerUtils.getInstance().lock(TestSupport.app());
        TestSupport.idle();
        assertFalse(TestSupport.isLocked());
        assertEquals("请先打开权限！", ShadowToast.getTextOfLatestToast());
        Intent request = TestSupport.nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(new ComponentName(TestSupport.app(), AdminReceiver.class),
                request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Once the admin is active, lock takes effect with no idle in between.
        TestSupport.lockByAdmin();
        PowerUtils.getInstance().lock(TestSupport.app());
        assertTrue(TestSupport.isLocked());
    }

    /** Job 3, type 2: the connected service performs the lock action; with it off the settings open. */
    @Test
    public void accessibilityLockOrSettings() throws Exception {
        DataUtil.setLockTypePower(TestSupport.app(), 2);
        // With no service connected, lock opens the accessibility settings instead.
        PowerUtils.getInstance().lock(TestSupport.app());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, TestSupport.nextStarted().getAction());

        MyAccessibility service = TestSupport.connectAccessibility();
        // After onInterrupt the service still handles the next lock. The first recorded global
        // action must be the lock-screen action, and no settings screen may open.
        service.onInterrupt();
        PowerUtils.getInstance().lock(TestSupport.app());
        assertEquals(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                (int) shadowOf(service).getGlobalActionsPerformed().get(0));
        assertNull(TestSupport.nextStarted());
    }
}
