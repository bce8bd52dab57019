/* Stand-in for Meta Audience Network, which is not served (see README): no ad unless a test calls AudienceNetworkAds.setFill(true). */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void shown(InterstitialAdListener adListener) {
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
        // Dismissed at once; the SDK waits for the user.
        adListener.onInterstitialDismissed(this);
    }
}
