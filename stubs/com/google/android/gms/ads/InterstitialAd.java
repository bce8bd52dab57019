/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this does not throw when the ad unit is unset.
     */
    public void loadAd(AdRequest request) {
        final boolean filled = MobileAds.isFill();
        MobileAds.post(() -> {
            loaded = filled;
            MobileAds.answer(listener, filled);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, which then opens and closes; an ad shows once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Closes at once; the SDK waits for the user.
        MobileAds.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
