/*
 * Puts one ImageView into the window manager as an overlay that locks the screen when tapped. The
 * view, its layout parameters and the manager are kept, so later calls can change or remove it.
 * show adds the view only when none is showing, and hide removes it. The update methods save the
 * new slider value first, then apply it to the live view if there is one, so a hidden button picks
 * up the value on the next show.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.AppBase.PowerUtils;
import com.lanvezo.xjconekeylockpro.R;

/**
 * Floating lock button over other apps: a tap locks the screen. Width is the slider's progress in
 * dp and alpha the slider's progress out of 100.
 */
public class FloatButtomUtils {
    private static final FloatButtomUtils ourInstance = new FloatButtomUtils();
    /**
     * Set in show and read by hide and the update methods; mFloatView is null whenever no button
     * is on screen.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private ImageView mFloatView;

    public static FloatButtomUtils getInstance() {
        return ourInstance;
    }

    private FloatButtomUtils() {
    }

    public void show() {
        // Keeps a second call from adding a second button.
        if (mFloatView != null) {
            return;
        }
        Context context = MyApp.getContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // Apps on Android O and later must use TYPE_APPLICATION_OVERLAY for windows over other
        // apps; TYPE_PHONE serves before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys and text input stay with the app underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        // Places the button at the right edge, centred vertically.
        mParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // Width and height are equal, so the button is square.
        mParams.width = mParams.height = DpUtil.dip2px(context, DataUtil.getLockFloatWidth(context));
        mParams.alpha = DataUtil.getLockFloatAlpha(context) / 100f;
        mFloatView = new ImageView(context);
        mFloatView.setImageResource(R.drawable.lock_float);
        mFloatView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerUtils.getInstance().lock(MyApp.getContext());
            }
        });
        // Adding the overlay needs the draw-over-apps permission, which MyApp.checkFloat checks
        // through YYPerUtils.hasOp before calling show.
        mWindowManager.addView(mFloatView, mParams);
    }

    public void hide() {
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            // Cleared so that the next show adds a new view.
            mFloatView = null;
        }
    }

    public void updateAlpha(Context context, int progress) {
        // Saved even while hidden, so the next show uses it.
        DataUtil.setLockFloatAlpha(context, progress);
        if (mFloatView != null) {
            mParams.alpha = progress / 100f;
            mWindowManager.updateViewLayout(mFloatView, mParams);
        }
    }

    public void updateWidth(Context context, int progress) {
        DataUtil.setLockFloatWidth(context, progress);
        if (mFloatView != null) {
            // Same dp-to-pixel sizing as in show, applied to the live view.
            mParams.width = mParams.height = DpUtil.dip2px(context, progress);
            mWindowManager.updateViewLayout(mFloatView, mParams);
        }
    }
}
