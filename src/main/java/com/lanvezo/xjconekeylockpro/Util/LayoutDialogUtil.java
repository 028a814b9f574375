package com.lanvezo.xjconekeylockpro.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs: a layout shown centred, over other apps or at the bottom, and a two-button question.
 */
public class LayoutDialogUtil {
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    private static Dialog build(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** Shows the layout centred and returns the dialog. */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = build(context, layoutId);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /** Same as createDailog, as an overlay window, so an Application context can show it. */
    public static Dialog createSysDailog(Context context, int layoutId) {
        Dialog dialog = build(context, layoutId);
        Window window = dialog.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        window.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /** Shows the layout full width at the bottom and returns the dialog. */
    public static Dialog createBottomDailog(Context context, int layoutId) {
        Dialog dialog = build(context, layoutId);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.show();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Two-button question: the sure button calls result(true), the cancel button result(false).
     *
     * @param showCancel shows the cancel button
     * @param mustChoose the dialog closes only through a button (back and outside taps do nothing);
     *                   otherwise back or an outside tap closes it and counts as cancel
     */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean mustChoose,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(!mustChoose)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.result(false);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean flag);
    }
}
