/*
 * Covers the whole screen with opaque black overlay windows as one way to make the device look
 * locked. showView first removes any covers already shown, then adds three full-screen
 * FrameLayouts on Android 12 and newer, or one on older versions. hide removes them and drops the
 * WindowManager reference. The cover list and the WindowManager are the shared state, and a null
 * WindowManager tells hide there is nothing to remove.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PowerColorDialogViewSDK {

    ///////////////////////////////////////////////////////////////////////////
    // 遮罩
    ///////////////////////////////////////////////////////////////////////////
    private static final PowerColorDialogViewSDK ourInstance = new PowerColorDialogViewSDK();
    private WindowManager windowManager;
    private Context mContext;

    public static PowerColorDialogViewSDK getInstance() {
        return ourInstance;
    }

    private PowerColorDialogViewSDK() {
    }

    private List<FrameLayout> coverLayoutList = new ArrayList<>();


    public void showView(Context context) {
        hide();
        // hide leaves the list null, so it must be recreated before showCovers adds to it.
        coverLayoutList = new ArrayList<>();
        // S is API level 31; the number of stacked covers depends only on this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showCovers(context, 3);
        } else {
            showCovers(context, 1);
        }
    }

    public void showCovers(Context context, int size) {
        try {
            // Context and WindowManager are kept so hide can later remove the views through the
            // same manager.
            mContext = context;
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // TYPE_APPLICATION_OVERLAY is the overlay type required from API 26; older
                // versions use the system overlay type.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            // NOT_TOUCHABLE and NOT_FOCUSABLE let touches and key input pass to windows below, so
            // the cover only hides the screen. LAYOUT_NO_LIMITS with IN_SCREEN lets it extend over
            // system bar areas.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.START | Gravity.TOP;

            Point point = new Point();
            // getRealSize includes system bar areas; below API 17 the point stays 0 by 0 and the
            // covers get zero size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(point);
            }
            params.width = point.x;
            params.height = point.y;

            // Each cover joins the list before addView, so if addView throws, the list still holds
            // it and hide will try to remove it. Covers added before a failure stay on screen
            // until hide.
            for (int x = 0; x < size; x++) {
                FrameLayout coverLayout = new FrameLayout(mContext);
                coverLayoutList.add(coverLayout);
                coverLayout.setAlpha(1.0f);
                coverLayout.setBackgroundColor(Color.BLACK);
                windowManager.addView(coverLayout, params);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hide() {
        // A null WindowManager means nothing is shown or hide already ran, so a repeated call does
        // nothing.
        if (windowManager != null) {
            //遮罩
            try {
                if (coverLayoutList != null) {
                    if (coverLayoutList.size() > 0) {
                        for (FrameLayout dialogCoverView : coverLayoutList) {
                            try {
                                // Each removal is caught on its own, so one failure does not stop
                                // the remaining covers from being removed.
                                windowManager.removeViewImmediate(dialogCoverView);
                            } catch (Exception e) {
                            }
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block always resets state and leaves coverLayoutList null; showView
                // recreates the list before adding covers.
                coverLayoutList.clear();
                windowManager = null;
                coverLayoutList = null;
            }
        }
    }

}
