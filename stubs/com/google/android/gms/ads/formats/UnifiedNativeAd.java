/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads.formats;

/** A native ad's content, which the app lays out itself. */
public class UnifiedNativeAd {
    private final String headline;
    private final String body;

    /**
     * Public here; the SDK's native ad is abstract and built by the SDK.
     */
    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
