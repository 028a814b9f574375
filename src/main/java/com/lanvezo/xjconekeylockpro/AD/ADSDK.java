/*
 * The app's ad manager. It is a plain stand-in for the ad network: the splash goes through
 * TTSplashActivity, and interstitials report no ad at once.
 */
package com.lanvezo.xjconekeylockpro.AD;

import android.content.Context;
import android.content.Intent;

import com.lanvezo.xjconekeylockpro.AD.TouTiao.TTSplashActivity;

public class ADSDK {
    /**
     * Channel flag; true skips the VIP checks.
     */
    public static boolean mIsGDT = false;
    /**
     * Base of the agreement pages shipped in assets.
     */
    public static String HOST = "file:///android_asset";
    public static OnADResultListener mOnADResultListener;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Starts the splash; its failure or close reports back through mOnADResultListener.
     */
    public void freshAD(final OnADFinishListener onADFinishListener) {
        mOnADResultListener = new OnADResultListener() {
            @Override
            public void result(boolean flag, String msg) {
                onADFinishListener.result(flag);
            }
        };
        Intent intent = new Intent(MyApp.getContext(), TTSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    /**
     * Interstitial stand-in: there is no ad network, so it reports no ad at once.
     */
    public void showAD(Context context, boolean isVideo, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }

    public static String getT_SPLASH_ID(Context context) {
        return "887000000";
    }

    public interface OnADResultListener {
        void result(boolean flag, String msg);
    }

    public interface OnADFinishListener {
        void result(boolean flag);
    }
}
