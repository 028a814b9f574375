/*
 * Reads and writes every setting of the app as typed values in one private preferences file. Each
 * getter is paired with a key and a default, which is returned until the matching setter first
 * writes. Feature switches are stored under the LockEnum names and read false until set, so every
 * feature starts off. Writes go through apply, which updates the in-memory values at once and
 * saves to disk in the background, so a getter called right after a setter already sees the new
 * value.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.xjconekeylockpro.AppBase.TipBean;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class DataUtil {
    /**
     * Every key lives in this file; renaming it would make every saved setting read as its
     * default.
     */
    private static final String FILE = "lock_data";

    /**
     * Kept only in memory; nothing in this class writes it to the file.
     */
    public static TipBean mTipBean;

    /**
     * Android caches the SharedPreferences object per file name, so opening it on each call
     * returns the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply gives no success result and does not block the caller while the file is saved.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    private static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getFisrtTip(Context context) {
        return getBoolean(context, "fisrt_tip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        putBoolean(context, "fisrt_tip", value);
    }

    /** 0 software cover, 1 device admin, 2 accessibility. */
    public static int getLockTypePower(Context context) {
        // Default 2 selects accessibility when nothing is stored. Values outside 0 to 2 are stored
        // as given, and nothing here checks the range.
        return getInt(context, "lock_type_power", 2);
    }

    public static void setLockTypePower(Context context, int value) {
        putInt(context, "lock_type_power", value);
    }

    public static boolean getLockVibrary(Context context) {
        return getBoolean(context, "lock_vibrary", false);
    }

    public static void setLockVibrary(Context context, boolean value) {
        putBoolean(context, "lock_vibrary", value);
    }

    public static boolean getNoticOCR(Context context) {
        return getBoolean(context, "notic_ocr", false);
    }

    public static void setNoticOCR(Context context, boolean value) {
        putBoolean(context, "notic_ocr", value);
    }

    /** Feature switches, keyed by the LockEnum name. */
    public static boolean getSwitchData(Context context, String key) {
        // Any key not yet written reads false, so a new LockEnum entry starts off.
        return getBoolean(context, key, false);
    }

    public static void setSwitchData(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** "h:m:s" as the pickers write it. */
    public static String getLockTimeOfTime(Context context) {
        // The default, eleven at night, has the three parts that MyApp.isLockTime splits on
        // colons; a stored value without them makes that parse throw.
        return getString(context, "lock_time_of_time", "23:0:0");
    }

    public static void setLockTimeOfTime(Context context, String value) {
        putString(context, "lock_time_of_time", value);
    }

    /** Weekday digits, 0 = Sunday to 6 = Saturday. */
    public static String getLockTimeOfWeek(Context context) {
        // The default lists all seven digits, so the timed lock fires every day; an empty string
        // matches no day.
        return getString(context, "lock_time_of_week", "0123456");
    }

    public static void setLockTimeOfWeek(Context context, String value) {
        putString(context, "lock_time_of_week", value);
    }

    public static boolean getShowKonw(Context context) {
        return getBoolean(context, "show_konw", false);
    }

    public static void setShowKonw(Context context, boolean value) {
        putBoolean(context, "show_konw", value);
    }

    public static boolean getHideRecent(Context context) {
        return getBoolean(context, "hide_recent", false);
    }

    public static void setHideRecent(Context context, boolean value) {
        putBoolean(context, "hide_recent", value);
    }

    /** Milliseconds. */
    public static int getDoubleHomeTime(Context context) {
        // Default of half a second.
        return getInt(context, "double_home_time", 500);
    }

    public static void setDoubleHomeTime(Context context, int value) {
        putInt(context, "double_home_time", value);
    }

    /** Milliseconds. */
    public static int getDoubleLauncherTime(Context context) {
        return getInt(context, "double_launcher_time", 300);
    }

    public static void setDoubleLauncherTime(Context context, int value) {
        putInt(context, "double_launcher_time", value);
    }

    /** Floating button opacity, percent. */
    public static int getLockFloatAlpha(Context context) {
        // The default 80 becomes window alpha 0.8 in FloatButtomUtils.
        return getInt(context, "lock_float_alpha", 80);
    }

    public static void setLockFloatAlpha(Context context, int value) {
        putInt(context, "lock_float_alpha", value);
    }

    /** Floating button width, dp. */
    public static int getLockFloatWidth(Context context) {
        // The default 50 dp becomes 150 px at density 3 after DpUtil.dip2px.
        return getInt(context, "lock_float_width", 50);
    }

    public static void setLockFloatWidth(Context context, int value) {
        putInt(context, "lock_float_width", value);
    }

    public static String getTanTextVluae(Context context) {
        // Empty until the user stores a text.
        return getString(context, "tan_text_value", "");
    }

    public static void setTanTextVluae(Context context, String value) {
        putString(context, "tan_text_value", value);
    }

    public static String getTanBgColor(Context context) {
        // Colors are kept as hex strings: black background and white text by default.
        return getString(context, "tan_bg_color", "#000000");
    }

    public static void setTanBgColor(Context context, String value) {
        putString(context, "tan_bg_color", value);
    }

    public static String getTanTextColor(Context context) {
        return getString(context, "tan_text_color", "#FFFFFF");
    }

    public static void setTanTextColor(Context context, String value) {
        putString(context, "tan_text_color", value);
    }

    /** Clock text size, percent. */
    public static int getTanSize(Context context) {
        // Default is half size.
        return getInt(context, "tan_size", 50);
    }

    public static void setTanSize(Context context, int value) {
        putInt(context, "tan_size", value);
    }

    public static int getFillType(Context context) {
        return getInt(context, "fill_type", 0);
    }

    public static int getMoveType(Context context) {
        return getInt(context, "move_type", 0);
    }

    public static int getTanSeed(Context context) {
        // Reads the key "tan_speed".
        return getInt(context, "tan_speed", 0);
    }

    public static int getTanRadio(Context context) {
        return getInt(context, "tan_radio", 0);
    }

    public static int getTanSpace(Context context) {
        return getInt(context, "tan_space", 0);
    }
}
