/*
 * Holds the process-wide context and screen size, keeps a list of live activities, and drives the
 * timed lock and the floating button. onCreate stores the static instance and context that other
 * classes read through getContext, and records each activity from creation to destruction so exit
 * can finish them all. checkTime subscribes this object to the EventBus clock tick. On each tick,
 * isLockTime checks whether the saved lock moment fell between the previous tick and this one.
 * startInit hooks screen events once per process, and checkFloat puts up the floating button.
 */
package com.lanvezo.xjconekeylockpro.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanvezo.xjconekeylockpro.AppBase.EvenSDK;
import com.lanvezo.xjconekeylockpro.AppBase.LockEnum;
import com.lanvezo.xjconekeylockpro.AppBase.PowerColorDialogViewSDK;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.AppBase.UpdateTimeBean;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.FloatButtomUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The application: global context, screen size, open activities, and the timed lock, floating
 * button and screen-event hooks.
 */
public class MyApp extends Application {
    /**
     * Both are set in onCreate, so getInstance and getContext return null if they are read before
     * it runs.
     */
    private static MyApp mMyApp;
    private static Context mContext;
    /**
     * Real display size in pixels, bar areas included, read once in onCreate and not updated on
     * rotation.
     */
    public static int mWidth;
    public static int mHeight;

    /**
     * Activities from onActivityCreated until onActivityDestroyed; exit finishes each of them.
     */
    private final List<Activity> mActivityList = new ArrayList<>();
    /**
     * Makes startInit run its body only on the first call in this process.
     */
    private boolean mInited;
    /**
     * Wall-clock time of the last handled tick. It is the exclusive start of the window that
     * isLockTime checks.
     */
    private long mLastTick;

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = this;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        YYSDK.getInstance().init(this);
        YYPerUtils.init(this);
        // Only created and destroyed are used, and they keep mActivityList current; the other
        // callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    /** Runs once per process, after the user agreed: screen events take the software cover down. */
    public void startInit() {
        // A second call would add a second screen listener, so it returns at once.
        if (mInited) {
            return;
        }
        mInited = true;
        EvenSDK.getInstance().setOnScreenListener(this, new EvenSDK.onScreenEventListener() {
            @Override
            public void onResult(EvenSDK.ScreenType type) {
                PowerColorDialogViewSDK.getInstance().hide();
            }
        });
    }

    /** Shows the floating lock button when its switch is on and the overlay permission granted. */
    public void checkFloat() {
        if (DataUtil.getSwitchData(mContext, LockEnum.FLOAT.toString()) && YYPerUtils.hasOp()) {
            FloatButtomUtils.getInstance().show();
        }
    }

    /** Follows the clock tick while the TIME switch is on; stops following it when it is off. */
    public void checkTime() {
        boolean on = DataUtil.getSwitchData(mContext, LockEnum.TIME.toString());
        EventBus bus = EventBus.getDefault();
        // isRegistered is checked both ways because EventBus throws when the same subscriber
        // registers twice.
        if (on && !bus.isRegistered(this)) {
            // The first window starts one second back, so a lock moment up to a second before the
            // switch went on still fires on the first tick.
            mLastTick = System.currentTimeMillis() - 1000;
            bus.register(this);
        } else if (!on && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean bean) {
        // Stops the ticks itself when the switch was turned off without a checkTime call.
        if (!DataUtil.getSwitchData(mContext, LockEnum.TIME.toString())) {
            EventBus.getDefault().unregister(this);
            return;
        }
        long now = System.currentTimeMillis();
        // The window runs from the previous handled tick to now, so a late or skipped tick still
        // catches a moment that fell in between.
        if (isLockTime(DataUtil.getLockTimeOfTime(mContext), DataUtil.getLockTimeOfWeek(mContext), mLastTick, now)) {
            PowerUtils.getInstance().lock(mContext);
        }
        // Updated after the check, so consecutive windows adjoin without overlap and a moment
        // fires the lock at most once.
        mLastTick = now;
    }

    /**
     * True when the latest moment at "h:m:s" not after nowMillis lies after previousMillis and falls on
     * one of the weekday digits in week (0 = Sunday to 6 = Saturday).
     */
    static boolean isLockTime(String time, String week, long previousMillis, long nowMillis) {
        // Needs three colon-separated numbers. Fewer parts throw ArrayIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException.
        String[] parts = time.split(":");
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(nowMillis);
        target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        target.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        target.set(Calendar.SECOND, Integer.parseInt(parts[2].trim()));
        target.set(Calendar.MILLISECOND, 0);
        // Example with time "23:0:0": at Tuesday 08:00 the target Tuesday 23:00 is still ahead, so
        // it moves back to Monday 23:00, which a previous tick at 07:59:59 already passed, giving
        // false.
        if (target.getTimeInMillis() > nowMillis) {
            target.add(Calendar.DAY_OF_MONTH, -1);
        }
        long t = target.getTimeInMillis();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so minus one gives the digit. At Tuesday
        // 23:00:00.4 with the previous tick one second before, Tuesday is 3 - 1 = 2, "0123456"
        // contains "2", and the result is true.
        return previousMillis < t && t <= nowMillis
                && week.contains(String.valueOf(target.get(Calendar.DAY_OF_WEEK) - 1));
    }

    /** Finishes every open activity and ends the process. */
    public void exit() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // Ends the process right after asking each activity to finish.
        Process.killProcess(Process.myPid());
    }
}
