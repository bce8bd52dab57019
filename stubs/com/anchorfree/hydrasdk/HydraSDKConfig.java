/* Stand-in for the Hydra VPN SDK's configuration (the SDK is not served; see README). */
package com.anchorfree.hydrasdk;

/**
 * Three switches set through its builder; the stand-in keeps them.
 */
public class HydraSDKConfig {
    private final boolean observeNetworkChanges;
    private final boolean captivePortal;
    private final boolean moveToIdleOnPause;

    HydraSDKConfig(boolean observeNetworkChanges, boolean captivePortal, boolean moveToIdleOnPause) {
        this.observeNetworkChanges = observeNetworkChanges;
        this.captivePortal = captivePortal;
        this.moveToIdleOnPause = moveToIdleOnPause;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean observeNetworkChanges;
        private boolean captivePortal;
        private boolean moveToIdleOnPause;

        public Builder observeNetworkChanges(boolean value) {
            observeNetworkChanges = value;
            return this;
        }

        public Builder captivePortal(boolean value) {
            captivePortal = value;
            return this;
        }

        public Builder moveToIdleOnPause(boolean value) {
            moveToIdleOnPause = value;
            return this;
        }

        public HydraSDKConfig build() {
            return new HydraSDKConfig(observeNetworkChanges, captivePortal, moveToIdleOnPause);
        }
    }
}
