/* Stand-in for Meta Audience Network, which is not served (see README): no ad unless a test calls AudienceNetworkAds.setFill(true). */
package com.facebook.ads;

/** What interstitials and rewarded videos share: load, then show once. */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private L listener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<L> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        final boolean filled = AudienceNetworkAds.isFill();
        AudienceNetworkAds.post(() -> {
            if (listener == null) {
                return;
            }
            loaded = filled;
            if (filled) {
                listener.onAdLoaded(this);
            } else {
                // Every failure is NO_FILL; the SDK also reports network and other errors.
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The stand-in's ads do not expire. */
    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Returns nothing; the SDK's show answers whether the ad showed.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AudienceNetworkAds.post(() -> {
            if (listener != null) {
                shown(listener);
            }
        });
    }

    /** Releases the ad: it is no longer loaded and tells its listener nothing more. */
    public void destroy() {
        listener = null;
        loaded = false;
    }

    /** Tells the listener what happens on screen once the ad shows. */
    abstract void shown(L adListener);
}
