/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: an empty frame; with no listener it has nothing to report. */
public abstract class BannerBase extends FrameLayout {
    BannerBase(Context context) {
        super(context);
    }

    /**
     * This body is empty here, while the SDK's loadAd requests a banner ad.
     */
    public void loadAd() {
    }
}
