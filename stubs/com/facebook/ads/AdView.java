/* Stand-in for Meta Audience Network, which is not served (see README): no ad unless a test calls AudienceNetworkAds.setFill(true). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: an empty frame; with no listener it has nothing to report. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Does nothing even with fill on; the SDK loads and reports.
     */
    public void loadAd() {
    }

    /** Releases the banner; the empty frame holds nothing more. */
    public void destroy() {
    }
}
