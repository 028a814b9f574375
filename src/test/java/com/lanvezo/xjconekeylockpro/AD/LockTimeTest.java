/*
 * Checks MyApp.isLockTime(time, weekdays, from, to) on a fixed Wednesday at 10:00:00, where the
 * weekday digits count from Sunday as 0, so Wednesday is "3".
 */
package com.lanvezo.xjconekeylockpro.AD;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LockTimeTest {

    /** The timed lock matches its second once, a skipped second too, and only on its weekdays. */
    @Test
    public void lockTimeMatchesTimeAndWeekday() {
        Calendar wednesday = Calendar.getInstance();
        wednesday.clear();
        wednesday.set(2024, Calendar.MAY, 15, 10, 0, 0);
        long at = wednesday.getTimeInMillis();
        // The instant at falls inside (at - 1000, at], so it matches.
        assertTrue(MyApp.isLockTime("10:0:0", "3", at - 1000, at));
        // The window is wider than one second, and "135" contains 3, so a lock second skipped
        // between ticks still matches.
        assertTrue(MyApp.isLockTime("10:0:0", "135", at - 1500, at + 1200));
        // "1245" does not contain Wednesday's digit 3, so the weekday filter rejects it.
        assertFalse(MyApp.isLockTime("10:0:0", "1245", at - 1000, at));
        // The whole window lies before 10:00:00, so there is no match.
        assertFalse(MyApp.isLockTime("10:0:0", "3", at - 2000, at - 1000));
        // The window starts exactly at the lock second, and the lower bound is exclusive, so that
        // second is not matched again on the next tick.
        assertFalse(MyApp.isLockTime("10:0:0", "3", at, at + 1000));
    }
}
