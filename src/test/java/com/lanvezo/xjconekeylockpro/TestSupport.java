package com.lanvezo.xjconekeylockpro;

import android.app.KeyguardManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AD.TouTiao.TTSplashActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockFirstActivity;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivityHW;
import com.lanvezo.xjconekeylockpro.AppBase.AdminReceiver;
import com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility;
import com.lanvezo.xjconekeylockpro.AppBase.PowerColorDialogViewSDK;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.FloatButtomUtils;
import com.youyi.yynoticlibrary.YYNoticSDK;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the device states they set through Robolectric's shadows, and the clean-up
 * of the app's process-wide singletons, which outlive one test's application under Robolectric.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context app() {
        return MyApp.getContext();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The billing stand-in's VIP flag: set from test code only. */
    public static void setVip(boolean vip) {
        app().getSharedPreferences("yy_pay_sdk", Context.MODE_PRIVATE).edit().putBoolean("is_vip", vip).commit();
    }

    public static void grantOverlay(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
    }

    /** Lock type 1 with the device admin active: a lock then shows as a locked keyguard. */
    public static void lockByAdmin() {
        DataUtil.setLockTypePower(app(), 1);
        DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app(), AdminReceiver.class));
    }

    public static boolean isLocked() {
        return ((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /** The overlay windows the app has added over other apps (floating button, black cover). */
    public static List<View> overlays() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /** The first view of that type in the tree under view, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app was asked to start. */
    public static Intent nextStarted() {
        return shadowOf(MyApp.getInstance()).getNextStartedActivity();
    }

    /**
     * Taps the second launcher icon (the alias of LockFirstActivity) after the agreement and follows
     * it through the splash to the screen it opens, LockMainActivityHW.
     */
    public static ActivityController<LockMainActivityHW> launchHW() {
        DataUtil.setFisrtTip(app(), false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), app().getPackageName() + ".Activity.LockFirstActivityHW");
        LockFirstActivity first = Robolectric.buildActivity(LockFirstActivity.class, launcher).setup().get();
        Robolectric.buildActivity(TTSplashActivity.class, nextStarted()).setup();
        idle();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(LockMainActivityHW.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(LockMainActivityHW.class, main).setup();
    }

    /** Turns the accessibility service on in the settings and connects it, as the system would. */
    public static MyAccessibility connectAccessibility() throws Exception {
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app().getPackageName() + "/" + MyAccessibility.class.getName());
        MyAccessibility service = Robolectric.setupService(MyAccessibility.class);
        Method connected = MyAccessibility.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        return service;
    }

    /**
     * For @After: takes down what a test left showing, stops the app's 1 s clock, gives the next
     * test a fresh EventBus, and lets the notification stand-in register its click receiver again
     * on the next application.
     */
    public static void cleanUp() throws Exception {
        Field timer = LockFirstActivity.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        if (timer.get(null) != null) {
            ((Timer) timer.get(null)).cancel();
        }
        FloatButtomUtils.getInstance().hide();
        PowerColorDialogViewSDK.getInstance().hide();
        if (MyAccessibility.getInstance() != null) {
            MyAccessibility.getInstance().onDestroy();
        }
        forget(EventBus.class, "defaultInstance", null);
        forget(YYNoticSDK.class, "mReceiver", YYNoticSDK.getInstance());
    }

    private static void forget(Class<?> owner, String name, Object instance) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(instance, null);
    }

    /**
     * Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks; this one stands in
     * for it (robolectric.properties): no live wallpaper is set.
     */
    @Implements(WallpaperManager.class)
    public static class NoLiveWallpaper {
        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            return null;
        }
    }
}
