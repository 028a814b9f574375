// Stand-in for the maker's sign-in and billing SDK, whose servers are not here: reads the stored
// account values and answers unpaid unless a stored flag says otherwise.
package com.lanvezo.xjconekeylockpro.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Values live in the SharedPreferences file "yy_pay_sdk": "is_vip" (boolean, default false; no
 * main code writes it, a test may set it), "session_id", "login_by_wx" (boolean), "wx_nick_name",
 * "wx_img", "off_time" (strings, default "").
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();
    private static final String PREFS = "yy_pay_sdk";
    private static final String KEY_VIP = "is_vip";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_LOGIN_BY_WX = "login_by_wx";
    private static final String KEY_WX_NICK_NAME = "wx_nick_name";
    private static final String KEY_WX_IMG = "wx_img";
    private static final String KEY_OFF_TIME = "off_time";

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getVip(Context context) {
        return prefs(context).getBoolean(KEY_VIP, false);
    }

    public static void checkVIP(final Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, PayVIPActivity.class));
                    }
                })
                .show();
    }

    public boolean checkLogin(Activity activity) {
        if (TextUtils.isEmpty(getSessionID(activity))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    public void loginOut() {
        prefs(YYSDK.getInstance().getContext()).edit()
                .remove(KEY_SESSION_ID)
                .remove(KEY_LOGIN_BY_WX)
                .remove(KEY_WX_NICK_NAME)
                .remove(KEY_WX_IMG)
                .remove(KEY_OFF_TIME)
                .apply();
    }

    public static String getSessionID(Context context) {
        return prefs(context).getString(KEY_SESSION_ID, "");
    }

    public static boolean getLoginByWx(Context context) {
        return prefs(context).getBoolean(KEY_LOGIN_BY_WX, false);
    }

    public static String getWxNickName(Context context) {
        return prefs(context).getString(KEY_WX_NICK_NAME, "");
    }

    public static String getWxImg(Context context) {
        return prefs(context).getString(KEY_WX_IMG, "");
    }

    public static String getOffTime(Context context) {
        return prefs(context).getString(KEY_OFF_TIME, "");
    }

    /** The two-button question of LayoutDialogUtil.showSureDialog, its title shown only when showTitle. */
    public void showSureDialog(Activity activity, boolean showTitle, String title, String msg, boolean showCancel, boolean mustChoose,
                               String cancelText, String sureText, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, showTitle ? title : null, msg, showCancel, mustChoose, cancelText, sureText,
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        listener.result(isSure);
                    }
                });
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
