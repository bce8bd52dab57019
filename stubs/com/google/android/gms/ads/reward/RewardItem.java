/* Stand-in for the Google Mobile Ads SDK, which is not served (see README): no ad unless a test calls MobileAds.setFill(true). */
package com.google.android.gms.ads.reward;

/** The reward a completed video earns. */
public interface RewardItem {
}
