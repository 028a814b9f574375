/*
 * Singleton that checks whether an accessibility service is enabled, opens the system
 * accessibility settings screen, and forwards action requests to MyAccessibility. init must run
 * before performAction is useful: it stores the context, takes the MyAccessibility reference and
 * copies the screen size from MyApp. Until then the reference is null and performAction returns
 * false.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvezo.xjconekeylockpro.AD.MyApp;

public class ActionAsSDK {
    /**
     * Created eagerly and the constructor is private, so getInstance always returns this same
     * object.
     */
    private static final ActionAsSDK ourInstance = new ActionAsSDK();

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    private MyAccessibility mMyAccessibility;
    private ActionAsSDK() {}

    Context mContext;
    public void init(Context context){
        mContext=context;
        // The reference is taken only here, so performAction uses whatever getInstance returned at
        // the last init call.
        mMyAccessibility=MyAccessibility.getInstance();
        mScreenWith=MyApp.mWidth;
        mScreenHeight=MyApp.mHeight;
    }

    private int mScreenWith;
    private int mScreenHeight;

    public static boolean isAccessibilitySettingsOn(Context mContext,Class<? extends AccessibilityService>cls) {
        // Stays 0 when the setting is missing, and the check below then treats accessibility as
        // switched off.
        int accessibilityEnabled = 0;
        // For example
        // "com.lanvezo.xjconekeylockpro/com.lanvezo.xjconekeylockpro.AppBase.MyAccessibility".
        final String service = mContext.getPackageName() + "/" + cls.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names. For example
        // "a/x.A:b/y.B" splits into "a/x.A" and "b/y.B", and each entry is compared
        // case-insensitively with the package/class string built above.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        // Reached when accessibility is off overall, when the list is null, or when no entry
        // matches.
        return false;
    }

    private Intent mIntent;
    public void openAs(Context mContext){
        try {
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // NEW_TASK lets the settings screen start from a context that is not an Activity. A
            // failure to start is only printed.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private Handler mHandler;
    private boolean mResult;
    private Thread mThread;

    public boolean performAction(MyAccessibility.ActionType actionType){
        // Null until init has run.
        if (mMyAccessibility==null)return false;
        return mMyAccessibility.performAction(actionType);
    }

}
