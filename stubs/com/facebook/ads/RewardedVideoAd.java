/* Stand-in for Meta Audience Network, which is not served (see README): no ad unless a test calls AudienceNetworkAds.setFill(true). */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void shown(RewardedVideoAdListener adListener) {
        adListener.onLoggingImpression(this);
        // Always completes, then closes at once, without the user.
        adListener.onRewardedVideoCompleted();
        adListener.onRewardedVideoClosed();
    }
}
