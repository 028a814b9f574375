/*
 * Posts and removes the app's notifications through YYNoticSDK and records in the "NoticManager"
 * preferences whether each one is meant to be shown. show first records true and then builds the
 * CutNotic remote view with two tappable views. Tapping close hides the notification and clears
 * DataUtil's flag; tapping the main area collapses the status bar and locks the device through
 * PowerUtils. hide records false and cancels the notification by its enum id. A single eagerly
 * created instance serves all callers.
 */
package com.lanvezo.xjconekeylockpro.Notic;

import android.content.Context;
import android.os.Build;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.youyi.yynoticlibrary.YYNoticSDK;

import java.lang.reflect.Method;

public class NoticManager {
    private static final NoticManager ourInstance = new NoticManager();

    public static NoticManager getInstance() {
        return ourInstance;
    }

    private NoticManager() {
    }

    public void show(final NoticEnum noticEnum) {
        setNoticValue(MyApp.getContext(), noticEnum, true);
        switch (noticEnum) {
            case CutNotic:
                // The trailing R.id.notic_main and R.id.id_close register the views whose taps are
                // routed to click, together with the notification id.
                YYNoticSDK.getInstance().view(MyApp.getContext(), noticEnum.getNoticID(), R.layout.item_notice, R.drawable.icon, false, false, new YYNoticSDK.OnRemoteViewClickListener() {
                    @Override
                    public void click(int notificationId, int viewId) {
                        switch (viewId) {
                            case R.id.id_close:
                                hide(noticEnum);
                                DataUtil.setNoticOCR(MyApp.getContext(), false);
                                break;

                            case R.id.notic_main:
                                // The notification shade is collapsed first, and only then is the
                                // lock triggered.
                                closeNotification(MyApp.getContext());
                                PowerUtils.getInstance().lock(MyApp.getContext());
                                break;
                        }
                    }
                }, R.id.notic_main, R.id.id_close);
                break;
        }
    }

    public void hide(NoticEnum noticEnum) {
        setNoticValue(MyApp.getContext(), noticEnum, false);
        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), noticEnum.getNoticID());
    }

    /**
     * 关闭通知栏
     */
    public static void closeNotification(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapseMethod;
            // API 16 and lower expose "collapse", later versions "collapsePanels". Any failure,
            // such as a missing service or method or a refused invocation, is caught and printed,
            // so this method never throws.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapseMethod = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapseMethod = statusBarManager.getClass().getMethod("collapsePanels");
            }

            collapseMethod.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void setNoticValue(Context context, NoticEnum noticEnum, boolean value) {
        // The key is "setNoticValue" followed by the constant's name, for example
        // "setNoticValueCutNotic". commit writes synchronously before returning.
        context.getSharedPreferences("NoticManager", Context.MODE_PRIVATE).edit().putBoolean("setNoticValue" + noticEnum.toString(), value).commit();
    }

    public static boolean getNoticValue(Context context, NoticEnum noticEnum) {
        // Returns false for a notification whose value has never been written.
        return context.getSharedPreferences("NoticManager", Context.MODE_PRIVATE).getBoolean("setNoticValue" + noticEnum.toString(), false);
    }
}
