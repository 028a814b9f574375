// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves and whose ad
// network is not here: hands out ad loaders whose splash load fails, on the main thread, with an
// error saying no ad service is available in this build.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashLoadFail(new CSJAdError(-1, "本版本没有可用的广告服务"));
                    }
                });
            }
        };
    }
}
