/*
 * Live wallpaper service whose engine draws a saved or system wallpaper image and locks the screen
 * when the wallpaper is tapped twice quickly. Taps arrive by one of two paths. On API 34+ when
 * YYPerUtils.isXiaoMi() is true, the "android.wallpaper.tap" command in onCommand is used;
 * otherwise touch events go through a GestureDetector to DoubleTapListener.onDown. Both paths
 * share the service-level lastClickTime and the interval from DataUtil.getDoubleLauncherTime, and
 * both call PowerUtils to lock. When the engine becomes visible it draws the image, first asking
 * for image permission if it has none and no saved copy exists.
 */
package com.lanvezo.xjconekeylockpro.AppBase;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.Util.DataUtil;
import com.lanvezo.xjconekeylockpro.Util.LogUtil;
import com.lanvezo.xjconekeylockpro.Util.StateBarUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class DoubleService extends WallpaperService {
    private static final String TAG = "DoubleService";

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    /**
     * Held on the service rather than the engine, so each engine's onCreate replaces it.
     * onTouchEvent depends on onCreate having set it.
     */
    private GestureDetector mGestureDetector;
    public class WallpaperEngine extends Engine {
        private Context context;
        public WallpaperEngine(DoubleService service) {
            this.context = service;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine receives no onTouchEvent calls, so the gesture path never
            // sees a tap.
            setTouchEventsEnabled(true);//设置接收触摸事件
            mGestureDetector = new GestureDetector(context,//上下文
                    new DoubleTapListener());//双击监听事件
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Every touch event is fed to the detector, which calls DoubleTapListener.onDown on
            // each press.
            mGestureDetector.onTouchEvent(event);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // DoubleTapListener.onDown does nothing under this same condition, so on these devices
            // only this branch counts taps and a double tap locks once, not twice.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&  YYPerUtils.isXiaoMi()
                    && "android.wallpaper.tap".equals(action) ) {
                long clickTime = System.currentTimeMillis();
                // Taps no further apart than the stored 双击桌面时间 (default 300 ms) count as a
                // double tap. The double-tap branch leaves lastClickTime unchanged.
                if (clickTime - lastClickTime > DataUtil.getDoubleLauncherTime(context)) {//如果双击时间间隔大于自己设置的 则是单击
                    lastClickTime = clickTime;//当前点击时间保存
                } else {
                    LogUtil.d(TAG,"双击桌面方式一:"+x+":"+y+":"+action);
                    // With a 300 ms interval, taps at 1000 and 1250 ms give 250 ≤ 300, so the
                    // screen locks. Because 1000 stays stored, a further tap at 1280 also locks.
                    PowerUtils.getInstance().lock(context);
                }
            }
            // Every command still reaches the base implementation, whether or not it was counted
            // as a tap.
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        /* 先获取保存的壁纸Bitmap，若没有则获取系统壁纸后保存；高度不足时按状态栏高度放大*/
        public void showWall() {
            try {
                // lockCanvas gives null when the surface is not ready; returning then leaves the
                // frame undrawn.
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) {
                    return;
                }
                Bitmap bitmap = null;
                String mString = DoubleUtils.getSaveBitmap(MyApp.getContext());
                if (TextUtils.isEmpty(mString)) {
                    LogUtil.d(TAG, "使用壁纸0001");
                    // creatBitamp returns null below API 24 or on failure. bitmapToString then
                    // catches the resulting exception and returns "", so "" is stored and the next
                    // call tries the system wallpaper again.
                    bitmap = creatBitamp();
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), DoubleUtils.bitmapToString(bitmap));
                } else {
                    LogUtil.d(TAG, "使用壁纸002");
                    // Null when the saved string is not valid Base64 or does not decode to an
                    // image; the white fill below covers that case.
                    bitmap = DoubleUtils.stringToBitMap(mString);
                }
                //高度不足屏幕高度加两倍状态栏高度时放大
                int mStatusHeight = StateBarUtil.getStatusBarHeight(MyApp.getContext());
                // The target height is the screen height plus two status bars. For example, a 2400
                // px screen with an 80 px status bar gives 2560, so a 1080x2000 bitmap is scaled
                // by 1.28 to about 1382x2560.
                if (bitmap != null && bitmap.getHeight() < (MyApp.mHeight + (2*mStatusHeight))) {
                    bitmap = zoomImageHeight(bitmap, MyApp.mHeight + (2*mStatusHeight));
                }
                if (bitmap != null) {
                    // Drawn unscaled at the top-left corner, so anything past the surface edges is
                    // clipped.
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }catch (Exception e){

            }
        }
        /**
         * Scales both axes by the same factor, which comes from the target height alone, so the
         * width grows or shrinks in proportion. The height is a float, so for example 2560 / 1000
         * gives 2.56 rather than an integer quotient.
         */
        public Bitmap zoomImageHeight(Bitmap bitmap, int newheight) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scale = newheight / height;
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
            return bitmap;
        }

        /**
         * Draws an already saved Base64 image without the height scaling showWall applies and
         * without reading the system wallpaper.
         */
        public void showWallBitmap(String mString) {
            try {
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) {
                    return;
                }
                Bitmap bitmap = DoubleUtils.stringToBitMap(mString);
                if (bitmap != null) {//bitmap空指针
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }catch (Exception e){

            }
        }


        /**
         * Reads the current system wallpaper through WallpaperManager on API 24+. It returns null
         * on lower APIs or when any step throws.
         */
        public Bitmap creatBitamp() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    WallpaperManager mWallpaperManager = WallpaperManager.getInstance(
                            getApplicationContext());
                    Drawable mWallpaperDrawable = mWallpaperManager.getDrawable();
                    return drawableToBitmap(mWallpaperDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Rasterises the drawable at its intrinsic size. ARGB_8888 keeps alpha for non-opaque
         * drawables; RGB_565 has no alpha and uses half the memory. A drawable without an
         * intrinsic size makes createBitmap throw, and creatBitamp's catch turns that into null.
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 :
                            Bitmap.Config.RGB_565
            );
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Redrawn each time the wallpaper becomes visible; nothing is drawn when it is hidden.
            if (visible) {
                // With image permission, showWall may read and save the system wallpaper. Without
                // it, a saved string is drawn if one exists; only when none exists is permission
                // requested, and showWall runs after a grant.
                if (YYPerUtils.hasImage()){
                    showWall();
                }else {
                    String mString = DoubleUtils.getSaveBitmap(MyApp.getContext());
                    if (!TextUtils.isEmpty(mString)) {
                        showWallBitmap(mString);
                    }else {
                        YYPerUtils.image(new OnPerListener() {
                            @Override
                            public void result(boolean isSuccess, String message) {
                                if (isSuccess){
                                    showWall();
                                }else {
                                    ToastUtil.err("缺少必要权限");
                                }
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Shared by both tap paths. onCommand stores wall-clock milliseconds while onDown stores
     * MotionEvent event times, but their opposite branch conditions keep each device on one path,
     * so the two kinds are never compared.
     */
    private long lastClickTime = 0L;

    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Skipped on API 34+ Xiaomi, where onCommand handles taps. A touch within the stored
         * 双击桌面时间 of the last single touch is a double tap, counted as in onCommand.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            //触发双击事件
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&  YYPerUtils.isXiaoMi() ) {
            }else if (e.getEventTime() - lastClickTime > DataUtil.getDoubleLauncherTime(DoubleService.this)) {
                // First press, or one too late after the stored press: it becomes the new
                // reference time.
                lastClickTime = e.getEventTime();
            }else {
                float mX=e.getX();
                float mY=e.getY();
                LogUtil.d(TAG,"双击桌面方式二():"+mX+":"+mY);
                // The second press in time locks the screen. lastClickTime is left as is, matching
                // onCommand.
                PowerUtils.getInstance().lock(DoubleService.this);
            }

            return super.onDown(e);
        }
    }

}
