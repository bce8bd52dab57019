/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private static boolean watchedToEnd = true;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean filled = MobileAds.isFill();
        MobileAds.post(() -> {
            loaded = filled;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Whether the user watches videos to their end; only a test's own call closes them early. */
    public static void setWatchedToEnd(boolean watched) {
        watchedToEnd = watched;
    }

    /** Plays a loaded video: it opens, completes and rewards if watched to its end, and closes. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Runs the whole sequence at once with no user in between;
        // onRewardedVideoAdLeftApplication is never called.
        MobileAds.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            if (watchedToEnd) {
                listener.onRewardedVideoCompleted();
                // This reward has no type or amount, unlike the SDK's.
                listener.onRewarded(new RewardItem() {
                });
            }
            listener.onRewardedVideoAdClosed();
        });
    }
}
