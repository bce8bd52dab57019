/*
 * Two no-argument callbacks: a reward was granted, or the ad failed.
 */
package com.valtavo.freepremiumvpn.util;

public interface RewardCallback {
    void onRewardGranted();
    void onAdFailed();

}
