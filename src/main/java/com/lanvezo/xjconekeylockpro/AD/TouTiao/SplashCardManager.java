package com.lanvezo.xjconekeylockpro.AD.TouTiao;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * In-activity card of a loaded splash ad: the ad's view stays as a card until it is tapped, which
 * closes it through the callback. Without an ad there is no card to show.
 */
public class SplashCardManager {
    private static final SplashCardManager ourInstance = new SplashCardManager();
    private boolean mCanShowCard;

    public static SplashCardManager getInstance() {
        return ourInstance;
    }

    private SplashCardManager() {
    }

    public void init(Activity activity, CSJSplashAd splashAd, View splashView, final Callback callback) {
        mCanShowCard = splashAd != null && splashView != null;
        if (mCanShowCard) {
            callback.onStart();
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCanShowCard = false;
                    callback.onClose();
                }
            });
        }
    }

    public boolean canShowInnerActivityCard() {
        return mCanShowCard;
    }

    public interface Callback {
        void onStart();

        void onClose();
    }
}
