/*
 * Checks the notification lock switch on LockMainActivityHW: turning it on stores the setting and
 * posts notification 6001. The notification's inflated buttons are then clicked through the click
 * helper. The admin is granted first so the main button can lock. The FLOAT switch is stored on
 * before setup to show that the switches reflect stored state.
 */
package com.lanvezo.xjconekeylockpro;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.lanvezo.xjconekeylockpro.Activity.LockMainActivityHW;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationLockTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Job 11: the switch posts the notification; its main click locks, its close click removes it and stores the setting off; the switches show the stored state. */
    @Test
    public void notificationLocksAndCloses() {
        TestSupport.lockByAdmin();
        TestSupport.grantOverlay(true);
        DataUtil.setSwitchData(TestSupport.app(), LockEnum.FLOAT.toString(), true);
        ActivityController<LockMainActivityHW> controller = Robolectric.buildActivity(LockMainActivityHW.class).setup();
        LockMainActivityHW activity = controller.get();
        TestSupport.idle();
        assertTrue(TestSupport.find(activity.findViewById(R.id.id_lock_float), Switch.class).isChecked());
        Switch notic = TestSupport.find(activity.findViewById(R.id.id_lock_notic), Switch.class);
        notic.performClick();
        assertTrue(DataUtil.getNoticOCR(activity));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // 6001 is the id the notification is expected under, and every lookup below uses it.
        Notification notification = notifications.getNotification(6001);
        assertNotNull(notification);

        click(activity, notification, R.id.notic_main);
        assertTrue(TestSupport.isLocked());
        // Locking through the main button leaves the notification in place.
        assertNotNull(notifications.getNotification(6001));

        click(activity, notification, R.id.id_close);
        assertNull(notifications.getNotification(6001));
        // The close button both cancels the notification and stores the setting off. After pause
        // and resume the switch shows that stored value.
        assertFalse(DataUtil.getNoticOCR(activity));
        controller.pause().resume();
        assertFalse(notic.isChecked());
    }

    /**
     * Inflates the notification's contentView into a throwaway FrameLayout and clicks the view
     * with the given id. It then idles so whatever the click sends is handled before the caller
     * checks.
     */
    private static void click(Context context, Notification notification, int viewId) {
        notification.contentView.apply(context, new FrameLayout(context)).findViewById(viewId).performClick();
        TestSupport.idle();
    }
}
