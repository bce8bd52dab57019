/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads for one ad unit. */
public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Asks for up to count ads; each one that loads goes to the listener. */
    public void loadAds(AdRequest request, final int count) {
        // Without fill nothing is reported; the SDK tells an AdListener of the failure.
        if (!MobileAds.isFill()) {
            return;
        }
        MobileAds.post(() -> {
            // Always exactly count ads, each with fixed text.
            for (int i = 0; i < count; i++) {
                listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test Ad", "Ad unit " + adUnitId));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
