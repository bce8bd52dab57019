/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static boolean fill;
    private static Context rewardedVideoApp;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Completes on the next main-looper turn with an empty status; the context is ignored.
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** The app's one rewarded video instance, as the SDK's is a singleton. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null || rewardedVideoApp != context.getApplicationContext()) {
            rewardedVideoApp = context.getApplicationContext();
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /** Whether requests get an ad; only a test's own call turns it on. */
    public static void setFill(boolean adsFill) {
        fill = adsFill;
    }

    public static boolean isFill() {
        return fill;
    }

    /** Tells a load's listener, if any, whether the request got an ad. */
    static void answer(AdListener listener, boolean filled) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded();
        } else {
            // Every failure is a no-fill here; the SDK also reports network and other errors.
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Ad callbacks arrive on the main looper, as the SDK's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
