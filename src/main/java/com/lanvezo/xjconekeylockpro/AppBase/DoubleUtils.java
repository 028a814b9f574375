/*
 * Singleton helpers for the double-tap live wallpaper. They check whether a package's live
 * wallpaper is active, open a wallpaper picker aimed at DoubleService, and clear the wallpaper.
 * They also store the wallpaper image as a Base64 JPEG string in the "DataUtil_1" preferences
 * file, which DoubleService reads and writes through bitmapToString, setSaveBitmap, getSaveBitmap
 * and stringToBitMap. The same file holds a tip flag, and shwoTip builds a non-cancelable
 * agreement dialog that reports the user's choice through OnResultClickListener.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.R;
import com.lanvezo.xjconekeylockpro.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DoubleUtils {
    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private DoubleUtils() {
    }

    /**
     * getWallpaperInfo returns null while a static wallpaper is set, which counts as not running,
     * as does any exception.
     */
    public boolean isRunning(Context context, String pkgName) {
        try {
            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo mWallpaperInfo = mWallpaperManager.getWallpaperInfo();
            if (mWallpaperInfo != null && mWallpaperInfo.getPackageName().equals(pkgName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public void open(Context mContext) {
        // On API 34+ when isXiaoMi is true, a generic wallpaper chooser opens and the user picks
        // DoubleService themselves. NEW_TASK allows a non-Activity context.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&  YYPerUtils.isXiaoMi()) {
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "选择壁纸");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else {
            try {
                // Opens the live wallpaper preview for DoubleService directly; a failure to start
                // is caught and only printed.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(mContext, DoubleService.class));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void stop() {
        try {
            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(MyApp.getContext());
            // Reverts to the system's built-in wallpaper, which also removes this app's live
            // wallpaper if it is set.
            mWallpaperManager.clear();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * JPEG has no alpha, so the bitmap is copied into a mutable ARGB_8888 bitmap, filled white,
     * and the original is drawn over it, turning transparent pixels white. It is then compressed
     * at quality 50 and Base64-encoded. Any failure, including a null input, returns "", which
     * readers treat as nothing saved.
     */
    public static String bitmapToString(Bitmap bit) {
        try {
            Bitmap bmp = bit.copy( Bitmap.Config.ARGB_8888, true); //防止是透明背景的异常
            Canvas cv = new Canvas(bmp);
            cv.drawColor(Color.WHITE);  //填充整个Bitmap
            cv.drawBitmap(bit, 0, 0, null);
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
            byte[] bytes = bStream.toByteArray();
            String mString = Base64.encodeToString(bytes, Base64.DEFAULT);
            bStream.close();
            return mString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //保存壁纸Bitmap的Base64字符串
    public static void setSaveBitmap(Context mContext,String imagePath) {
        // commit writes synchronously on the calling thread.
        mContext.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE).edit()
                .putString("setSaveBitmap",imagePath).commit();
    }
    public static String getSaveBitmap(Context mContext) {
        // "" means nothing saved; DoubleService then reads the system wallpaper instead.
        return mContext.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE).getString("setSaveBitmap","");
    }

    /**
     * Returns null for invalid Base64, and decodeByteArray yields null for bytes that are not an
     * image, so callers must handle null.
     */
    public static Bitmap stringToBitMap(String mString) {
        try {
            byte[] bitmapArray = Base64.decode(mString, Base64.DEFAULT) ;
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length) ;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setShowTip(Context mContext,boolean isSave) {
        mContext.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE).edit()
                .putBoolean("setShowTip",isSave).commit();
    }
    public static boolean getShowTip(Context mContext) {
        // False until setShowTip stores true.
        return mContext.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE).getBoolean("setShowTip",false);
    }

    /**
     * Static, so one dialog exists at a time; a new call first dismisses any dialog still showing.
     */
    private static Dialog dialog;
    public static void shwoTip(Context mContext,OnResultClickListener onResultClickListener){
        try{
            if (dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
            // A MyApp context goes through createSysDailog; any other context goes through
            // createDailog.
            if (mContext instanceof MyApp){
                dialog = LayoutDialogUtil.createSysDailog(mContext,R.layout.dgg_tip_agreement);
            }else {
                dialog = LayoutDialogUtil.createDailog(mContext,R.layout.dgg_tip_agreement);
            }

            // Not cancelable, so only the two buttons close it, reporting false for cancel and
            // true for sure.
            dialog.setCancelable(false);
            TextView tv_cancel=dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure=dialog.findViewById(R.id.tv_sure);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener!=null)
                        onResultClickListener.result(false);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener!=null)
                        onResultClickListener.result(true);
                }
            });
        }catch (Exception e){
            // If any step throws, the error is printed and the listener is never called.
            e.printStackTrace();
        }


    }

    public interface OnResultClickListener{
        void result(boolean isSure);
    }
}
