/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

/** A banner: an empty view; with no listener it has nothing to report. */
public abstract class BannerBase extends View {
    BannerBase(Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
