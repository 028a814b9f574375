/*
 * Shows a full-screen splash ad from the ad SDK before the app continues. onCreate builds the ad
 * client and requests one ad with a 3000 ms timeout. On load the ad is drawn into the splash
 * container, and on render its close listener, an optional download listener and SplashCardManager
 * are wired up. A missing client, a load or render failure, an ad close, or coming back after the
 * activity was stopped all lead to a goToMainActivity method. Both goToMainActivity methods first
 * step aside when SplashCardManager can show an inner card.
 */
package com.lanvezo.xjconekeylockpro.AD.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lanvezo.xjconekeylockpro.AD.ADSDK;
import com.lanvezo.xjconekeylockpro.AD.MyApp;
import com.lanvezo.xjconekeylockpro.Activity.LockMainActivity;
import com.lanvezo.xjconekeylockpro.R;

import java.lang.ref.WeakReference;

/**
 * 穿山甲开屏广告
 */
public class TTSplashActivity extends Activity {
    private static final String TAG = "TTSplashActivity";

    private TTAdNative mTTAdNative;

    private FrameLayout mSplashContainer;

    /**
     * Set once the activity has been stopped, for example when another screen is opened over it;
     * the next onResume then leaves the splash instead of staying on it.
     */
    private boolean mForceGoMain;

    /**
     * Handed to loadSplashAd as its last argument, the request timeout of 3000 ms.
     */
    private static final int AD_TIME_OUT = 3000;

    private CSJSplashAd mSplashAd;
    /**
     * Time of the last accepted goToMainActivity call, used to drop repeats within 1000 ms; it
     * starts at 0, so the first call always passes.
     */
    private long lastTriggerTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_splash_tt);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);

        // The client is needed before loadSplashAd, which skips the request and leaves the splash
        // when it is null.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        getExtraInfo();
        loadSplashAd();
    }

    private void getExtraInfo() {
        final Intent intent = getIntent();
        if (intent == null) return;
    }



    @Override
    protected void onResume() {
        // Checked before super.onResume, so a return after onStop finishes the splash on the way
        // back.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only set here and never cleared, so every resume after the first stop tries to leave the
        // splash.
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Express size is given in dp (screen width in dp, pixel height converted to dp), while
        // the image size uses raw pixels; both span the full screen.
        float expressViewAcceptedWidth = UIUtils.getScreenWidthDp(this);
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewAcceptedHeight=UIUtils.px2dip(this,height);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADSDK.getT_SPLASH_ID(MyApp.getContext()))
                .setExpressViewAcceptedSize(expressViewAcceptedWidth, expressViewAcceptedHeight)
                .setImageAcceptedSize(width, height)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理

        if (mTTAdNative == null) {
            // No request is made when the ad native could not be created; the splash moves on.
            goToMainActivity();
            return;
        }
        // Built once before the request and attached to the ad only after it renders; it holds
        // this activity weakly.
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(this);

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                // A null ad is ignored without leaving the splash.
                if (csjSplashAd == null) {
                    return;
                }
                // Stored so the render-success callback can attach listeners and hand the ad to
                // the card manager.
                mSplashAd = csjSplashAd;
                mSplashAd.showSplashView(mSplashContainer);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e(TAG, "CSJActivity-onSplashLoadFail, errorCode: "
                        + csjAdError.getCode() + ", errorMsg: " + csjAdError.getMsg());
                // A load failure leaves through goToMainActivity, which reports success to ADSDK's
                // result listener and finishes.
                showToast(csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG, "CSJActivity-onSplashRenderSuccess");
                // Close events go to SplashAdListener, whose own goToMainActivity starts
                // LockMainActivity.
                mSplashAd.setSplashAdListener(listener);
                // A download listener is attached only when the ad reports interaction type 4.
                if(csjSplashAd.getInteractionType()==4){
                    mSplashAd.setDownloadListener(new SplashDownloadListener());
                }
                // The card manager gets the ad and its view; its onClose opens LockMainActivity,
                // empties the container and finishes, without the card check or debounce used by
                // goToMainActivity.
                SplashCardManager.getInstance().init(TTSplashActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onClose() {
                        Intent intent = new Intent(TTSplashActivity.this, LockMainActivity.class);
                        startActivity(intent);
                        if (mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "CSJActivity-onSplashRenderFail, errorCode: "
                        + csjAdError.getCode() + ", errorMsg: " + csjAdError.getMsg());
                showToast(csjAdError.getMsg());
                // A render failure takes the same exit as a load failure.
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }
    private void startMainActivity() {
        if(SplashCardManager.getInstance().canShowInnerActivityCard()){
            return;
        }
        Intent intent = new Intent(TTSplashActivity.this, LockMainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        /**
         * Weak, so the ad SDK holding this listener does not keep the activity reachable; once it
         * is cleared, goToMainActivity does nothing.
         */
        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdShow");
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdClicked");
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            Log.d(TAG, "onSplashAdClose closeType: " + closeType);
            // Whatever closeType is, including values other than 1 to 3, the listener goes on to
            // goToMainActivity below.
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
            goToMainActivity();

        }

        private void showToast(Context context, String msg) {
            if (context != null) {
                TextUtils.isEmpty(msg);
            }
        }

        /**
         * 跳转到主页面
         */
        private void goToMainActivity() {
            // Unlike the activity's own goToMainActivity, this one starts LockMainActivity and has
            // no 1000 ms debounce; it still returns when SplashCardManager can show an inner card.
            if (mContextRef.get() == null) {
                return;
            }
            if(SplashCardManager.getInstance().canShowInnerActivityCard()){
                return;
            }
            Intent intent = new Intent(mContextRef.get(), LockMainActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();

        }
    }

    private void goToMainActivity() {
        // Returns early when SplashCardManager can show an inner card, leaving it to that path to
        // close the splash.
        if(SplashCardManager.getInstance().canShowInnerActivityCard()){
            return;
        }
        long mTime=System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted one are dropped: accepted at 5000, a call at
        // 5800 returns, and one at 6000 passes.
        if(mTime-lastTriggerTime<1000){
            return;
        }
        lastTriggerTime=mTime;
        // Reports the splash as finished to ADSDK's listener, if one is set; this method starts no
        // activity itself.
        if(ADSDK.mOnADResultListener!=null){
            ADSDK.mOnADResultListener.result(true,"");
        }
        // The ad view is removed from the container before the activity finishes.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();

    }


    private void showToast(String msg) {

    }

    public static class SplashDownloadListener implements TTAppDownloadListener{
        /**
         * Keeps the downloading log to one line per listener, however many progress callbacks
         * arrive.
         */
        private boolean hasShow = false;

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }

        @Override
        public void onIdle() {

        }
    }
}
