/* Stand-in for the Hydra VPN SDK's traffic allowance (the SDK is not served; see README). */
package com.anchorfree.hydrasdk.api.response;

/**
 * Bytes used and the limit; a limit of 0 means no limit.
 */
public class RemainingTraffic {
    private final long trafficUsed;
    private final long trafficLimit;

    public RemainingTraffic(long trafficUsed, long trafficLimit) {
        this.trafficUsed = trafficUsed;
        this.trafficLimit = trafficLimit;
    }

    public boolean isUnlimited() {
        return trafficLimit == 0;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    public long getTrafficLimit() {
        return trafficLimit;
    }
}
