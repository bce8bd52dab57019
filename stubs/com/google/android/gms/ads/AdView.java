/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: an empty frame that reports whether it got an ad. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which throws when the ad size or unit is unset, there is no check here.
     */
    public void loadAd(AdRequest request) {
        final boolean filled = MobileAds.isFill();
        MobileAds.post(() -> MobileAds.answer(listener, filled));
    }

    /** Releases the banner: it tells its listener nothing more. */
    public void destroy() {
        listener = null;
    }
}
