// Stand-in for the maker's yyviewsdklibrary, which no registry serves: holds the application
// context, answers the signing check and shows the sharing disclosures.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * isRightSign always answers false: no signing certificate of the maker exists here.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void jumpShareList(Activity activity) {
        show(activity, "第三方信息共享清单", "本应用不向任何第三方共享您的个人信息。\n\n"
                + "应用不含广告、登录与支付服务，所有设置只保存在本机。");
    }

    public void jumpShareSDK(Activity activity) {
        show(activity, "第三方SDK目录", "1. Android Support Library 28.0.0\n用途：界面组件与兼容\n不收集个人信息\n\n"
                + "2. Glide 3.7.0\n用途：图片加载\n不收集个人信息\n\n"
                + "3. EventBus 3.2.0\n用途：应用内消息传递\n不收集个人信息");
    }

    private void show(Activity activity, String title, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }
}
