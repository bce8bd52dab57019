/* Stand-in for Meta Audience Network, which is not served (see README): no ad unless a test calls AudienceNetworkAds.setFill(true). */
package com.facebook.ads;

public final class AdError {
    /**
     * No code or message here, unlike the SDK's.
     */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
