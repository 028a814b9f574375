/*
 * Static getters for app and device facts. Version lookups use MyApp.getContext, so they need no
 * Context argument but depend on that application context being available. The device getters read
 * Build fields, and the id getter reads a secure setting. Lookups that can fail or return null
 * give "" instead.
 */
package com.lanvezo.xjconekeylockpro.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.lanvezo.xjconekeylockpro.AD.MyApp;

/**
 * Device and app facts.
 */
public class PhoneUtil {

    /** The app's versionName. */
    public static String getVersion() {
        Context context = MyApp.getContext();
        try {
            // Reads the package info of this app's own package; versionName is null when the
            // manifest sets none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup also yields "", so callers never receive null.
            return "";
        }
    }

    public static String getAPPVersion() {
        // Delegates to getVersion and returns exactly the same value.
        return getVersion();
    }

    /** A stable device id (ANDROID_ID), "" when there is none. */
    public static String getIMEI(Context context) {
        // Settings.Secure.ANDROID_ID may be null on some devices, so null becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
