/*
 * Accessibility service that turns a quick double tap on the system navigation home button into a
 * screen lock. onCreate reads the back, home and recent button labels from SystemUI's string
 * resources. onAccessibilityEvent compares each click's content description with the home label
 * and, while the double-home switch is on, times pairs of taps and calls PowerUtils.lock. The
 * static instance is set in onServiceConnected and cleared in onDestroy, and performAction maps
 * ActionType values to global actions.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.accessibilityservice.AccessibilityButtonController;
import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.lanvezo.xjconekeylockpro.Util.DataUtil;

public class MyAccessibility extends AccessibilityService {
    /**
     * Labels SystemUI gives its navigation buttons, or empty strings when they cannot be loaded;
     * only homeKey is compared against events here.
     */
    private String backKey,homeKey,recentKey;
    private static final String TAG = "MyAccessibility";
    private static MyAccessibility instance;
    /**
     * Uptime of the first tap in a pending pair, or 0 when no tap is pending.
     */
    private long lastHomeClickTime = 0L;

    /**
     * Returns null before onServiceConnected and after onDestroy, so callers must check for null.
     * onInterrupt only stops feedback; the service stays connected.
     */
    public static MyAccessibility getInstance() {
        return instance;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only clicks whose content description matches the SystemUI home label count, and only
        // while the double-home switch is stored as on.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED && homeKey.equals(String.valueOf(event.getContentDescription()))
                && DataUtil.getSwitchData(this, LockEnum.DOUBLE_HOME.toString())) {
            // uptimeMillis is monotonic, so wall-clock changes cannot shorten or stretch the
            // measured gap.
            long clickTime = SystemClock.uptimeMillis();
            // Example with a limit of 300 ms from getDoubleHomeTime: a first tap at 1000 stores
            // 1000. A tap at 1250 gives 250, which is within the limit, so the screen locks. A tap
            // at 1400 gives 400, which is over the limit, so it becomes the new first tap.
            if (lastHomeClickTime > 0 && clickTime - lastHomeClickTime <= DataUtil.getDoubleHomeTime(this)) {
                // Resetting to 0 makes a third quick tap start a new pair instead of locking
                // again.
                lastHomeClickTime = 0L;
                PowerUtils.getInstance().lock(this);
            } else {
                lastHomeClickTime = clickTime;
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Resolved once at creation; if SystemUI lacks these string names or its resources cannot
        // be read, each falls back to the empty default.
        this.backKey = getVitualNavigationKey(this,
                "accessibility_back", "com.android.systemui", "");
        this.homeKey = getVitualNavigationKey(this,
                "accessibility_home", "com.android.systemui", "");
        this.recentKey = getVitualNavigationKey(this,
                "accessibility_recent", "com.android.systemui", "");

    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        // The accessibility button controller exists from API 26, so older versions skip the
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both callbacks only defer to the default behaviour, so pressing the accessibility
            // button does nothing extra here.
            getAccessibilityButtonController().registerAccessibilityButtonCallback(new AccessibilityButtonController.AccessibilityButtonCallback() {
                @Override
                public void onClicked(AccessibilityButtonController controller) {
                    super.onClicked(controller);
                }

                @Override
                public void onAvailabilityChanged(AccessibilityButtonController controller, boolean available) {
                    super.onAvailabilityChanged(controller, available);
                }
            });
        }
    }

    /**
     * Looks up the component's activity metadata, logging the package name, and returns null on
     * any exception, such as an unknown component.
     */
    private ActivityInfo tryGetActivity(ComponentName componentName) {
        try {
            Log.i("younchen", "get appInfo:" + componentName.getPackageName());
            return getPackageManager().getActivityInfo(componentName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onInterrupt() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so getInstance stops handing out a destroyed service.
        instance = null;
    }

    /**
     * Reads a string resource by name from another installed package. getIdentifier returns 0 for
     * an unknown name and getString(0) then throws, so a missing key, like a missing package, ends
     * in the catch and yields defaultKey.
     */
    public static String getVitualNavigationKey(Context context, String key,
                                                String packageName, String defaultKey) {
        String result = defaultKey;
        try {
            Resources resources = context.getPackageManager()
                    .getResourcesForApplication(packageName);
            int res_id = resources.getIdentifier(key, "string", packageName);
            result = resources.getString(res_id);
            return result;
        } catch (Exception e) {
            // fall back to the default key
        }
        return result;
    }


    /**
     * Actions that performAction can ask the system to carry out; each value maps to one
     * AccessibilityService global action.
     */
    public enum ActionType {
        ActionBack,
        ActionHome,
        ActionRecent,
        ActionNotic,
        ActionQuickSetting,
        ActionLongPressPower,
        ActionDoubleWindow,
        ActionLockScreen,
        ActionShortCut
    }


    /**
     * Returns what performGlobalAction reports, which is false when the system does not carry out
     * the action. Every ActionType value has a case; the final return false is there because a
     * switch without a default does not satisfy the compiler's return rule.
     */
    public boolean performAction(ActionType type) {
        switch (type) {
            case ActionBack://返回
                return performGlobalAction(GLOBAL_ACTION_BACK);
            case ActionHome://主页
                return performGlobalAction(GLOBAL_ACTION_HOME);
            case ActionRecent://最近任务
                return performGlobalAction(GLOBAL_ACTION_RECENTS);
            case ActionNotic://通知栏
                return performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
            case ActionQuickSetting://快速设置
                return performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
            case ActionLongPressPower://电源对话框
                return performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
            case ActionDoubleWindow://分屏
                return performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
            case ActionShortCut://截屏
                return performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
            case ActionLockScreen://锁屏
                return performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
        }
        return false;
    }

}
