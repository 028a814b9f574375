/*
 * Gives the current time as text in several patterns under Locale.CHINA, plus the weekday name.
 * Each getter reads the clock on its own, so two calls made near a second boundary can disagree.
 */
package com.lanvezo.xjconekeylockpro.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as display text.
 */
public class TimeUtils {
    /**
     * Starts at Sunday because it is indexed by DAY_OF_WEEK - 1, and Calendar.SUNDAY is 1.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern) {
        // A new SimpleDateFormat is built for each call, so no formatter is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getClockTime() {
        return format("HH:mm:ss");
    }

    public static String getClockTimeNoSecond() {
        return format("HH:mm");
    }

    public static String getClockDate() {
        return format("yyyy-MM-dd");
    }

    public static String getClockWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }
}
