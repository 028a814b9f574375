/*
 * Robolectric tests for the two gesture locks: a double tap on the live wallpaper, and a double
 * press of Home seen through the accessibility service. Both tests store the allowed interval
 * first, then feed hand-made events straight into the engine or service. Time is controlled by
 * advancing Robolectric's system clock, so whether two events fall inside the stored interval is
 * decided exactly.
 */
package com.lanvezo.xjconekeylockpro;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import com.lanvezo.xjconekeylockpro.AppBase.DoubleService;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.cleanUp();
    }

    /** Job 9: a double tap on the live wallpaper within the stored 双击桌面时间 locks. */
    @Test
    public void doubleTapOnWallpaperLocks() {
        TestSupport.lockByAdmin();
        // Allows at most 900 ms between the two taps.
        DataUtil.setDoubleLauncherTime(TestSupport.app(), 900);
        // The engine is created by the wallpaper service and started with no surface holder; only
        // its touch handling is tested.
        WallpaperService.Engine engine = Robolectric.setupService(DoubleService.class).onCreateEngine();
        engine.onCreate(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // uptime past one interval, as on a device
        long t = SystemClock.uptimeMillis();
        // One tap alone must not lock.
        tap(engine, t, t + 50);
        assertFalse(TestSupport.isLocked());
        // The second tap comes 600 ms after the first, which is inside 900 ms, so it locks.
        tap(engine, t + 600, t + 650);
        assertTrue(TestSupport.isLocked());
    }

    /** Job 10: two Home clicks within the stored time lock; far apart or with the tile off they do not. */
    @Test
    public void doubleHomeLocksWithinStoredTime() throws Exception {
        MyAccessibility service = TestSupport.connectAccessibility();
        // The service compares a click's content description with homeKey. Setting homeKey to
        // "Home" makes the events from home() count as Home presses.
        Field homeKey = MyAccessibility.class.getDeclaredField("homeKey");
        homeKey.setAccessible(true);
        homeKey.set(service, "Home");
        DataUtil.setDoubleHomeTime(service, 800);
        List<Integer> actions = shadowOf(service).getGlobalActionsPerformed();

        // With the DOUBLE_HOME switch still off, even two quick presses must do nothing.
        home(service);
        home(service);
        assertTrue(actions.isEmpty());

        DataUtil.setSwitchData(service, LockEnum.DOUBLE_HOME.toString(), true);
        home(service);
        // The presses are 900 ms apart, more than the stored 800 ms, so there is no lock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        home(service);
        assertTrue(actions.isEmpty());
        // This press is 700 ms after the previous one, which is inside 800 ms, so it locks. It
        // must therefore be paired with the latest press, not the first one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        home(service);
        assertEquals(1, actions.size());
        // The lock is performed as the global lock-screen action, exactly once.
        assertEquals(MyAccessibility.GLOBAL_ACTION_LOCK_SCREEN, (int) actions.get(0));
    }

    private static void tap(WallpaperService.Engine engine, long down, long up) {
        // The DOWN event is dated at down and the UP event at up; both use the same down time and
        // the same point.
        engine.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static void home(MyAccessibility service) {
        // Only the event type and content description are filled in, because those are what the
        // test relies on to identify a Home click.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        event.setContentDescription("Home");
        service.onAccessibilityEvent(event);
    }
}
