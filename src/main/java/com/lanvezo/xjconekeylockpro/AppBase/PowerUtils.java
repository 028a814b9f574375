/*
 * Singleton that locks the screen by one of three methods, chosen from a stored lock type. Type 0
 * shows PowerColorDialogViewSDK's black covers once YYPerUtils.hasOp reports true, and otherwise
 * calls openOp. Type 1 calls DevicePolicyManager.lockNow through the AdminReceiver device admin.
 * Type 2 asks MyAccessibility, via ActionAsSDK, for the lock-screen global action. When admin or
 * accessibility access is missing, an error toast appears and either an OpenPowerBean is posted on
 * EventBus or accessibility settings open. Other methods request, check or remove admin rights and
 * open the app's settings page.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.Util.ClickUtils;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PowerUtils {


    private static final PowerUtils ourInstance = new PowerUtils();

    public static PowerUtils getInstance() {
        return ourInstance;
    }

    private PowerUtils() {
    }


    /**
     * Opens the system screen that asks the user to activate AdminReceiver as device admin, with
     * an explanation text. The result is not observed here, so checkPermission tells afterwards
     * whether it was granted.
     */
    public void openPower(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        ComponentName mAdminName = new ComponentName(activity, AdminReceiver.class);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "可以实现清除数据,锁屏功能");
        activity.startActivity(intent);
    }

    /**
     * Deactivates the AdminReceiver admin; after this, lock type 1 posts OpenPowerBean instead of
     * locking.
     */
    public void removePower(Context activity) {
        DevicePolicyManager policyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName powerName = new ComponentName(activity, AdminReceiver.class);
        policyManager.removeActiveAdmin(powerName);
    }

    public void lock(Context context) {
        // The type is read through the application context, while the DevicePolicyManager comes
        // from the caller's context. Values other than 0, 1 and 2 match no case, and nothing
        // happens.
        int type = DataUtil.getLockTypePower(MyApp.getContext());
        switch (type) {
            case 0:
                // When hasOp is false this call only runs openOp and the screen is not covered; a
                // later lock call is needed once hasOp reports true.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                } else {
                    PowerColorDialogViewSDK.getInstance().showView(MyApp.getContext());
                }
                break;
            case 1:
                DevicePolicyManager policyManager = (DevicePolicyManager)
                        context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName powerName = new ComponentName(context, AdminReceiver.class);
                boolean active = policyManager.isAdminActive(powerName);
                // lockNow is only reached while the app is an active device admin, so the admin
                // state is checked first.
                if (active) {
                    // Vibrates before locking only when the stored vibration setting is on.
                    if (DataUtil.getLockVibrary(MyApp.getContext())) {
                        ClickUtils.onlyVibrate(MyApp.getContext());
                    }
                    policyManager.lockNow();
                } else {
                    ToastUtil.err("请先打开权限！");
                    // Posts an event carrying true so an EventBus subscriber can react to the
                    // missing admin rights; nothing here waits for it.
                    EventBus.getDefault().post(new OpenPowerBean(true));
                }
                break;
            case 2:
                lockAs();
                break;
        }

    }

    public void lockAs() {
        // Checks that the MyAccessibility service is enabled in system settings before asking
        // ActionAsSDK to run the lock-screen action.
        boolean accessibilitySettingsOn = ActionAsSDK.isAccessibilitySettingsOn(MyApp.getContext(), MyAccessibility.class);
        if (accessibilitySettingsOn) {
            if (DataUtil.getLockVibrary(MyApp.getContext())) {
                ClickUtils.onlyVibrate(MyApp.getContext());
            }
            ActionAsSDK.getInstance().init(MyApp.getContext());
            ActionAsSDK.getInstance().performAction(MyAccessibility.ActionType.ActionLockScreen);
        } else {
            ToastUtil.err("请先打开无障碍权限！");
            // Opens accessibility settings so the user can enable the service; lock has to be
            // called again afterwards.
            gotoAsSetting(MyApp.getContext());
        }
    }

    public void gotoAsSetting(Context context) {
        try {
            Intent intent = new Intent(
                    "android.settings.ACCESSIBILITY_SETTINGS");
            // NEW_TASK is needed because callers pass the application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only while AdminReceiver is an active device admin; lock type 1 depends on this.
     */
    public boolean checkPermission(Context context) {
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName powerName = new ComponentName(context, AdminReceiver.class);
        if (policyManager.isAdminActive(powerName)) {
            return true;
        } else {
            return false;
        }
    }

    public void uninstall(Context context) {
        try {
            DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName powerName = new ComponentName(context, AdminReceiver.class);
            policyManager.removeActiveAdmin(powerName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the app details page opens even if deactivating the admin
            // throws.
            gotoSelfSetting(MyApp.getContext());
        }
    }

    public void gotoSelfSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and up use the app details settings action with a package URI. The else branch
            // covers API 8 and below through the older settings component. Together the two
            // conditions cover every level, so one branch always sets the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName",
                        context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
