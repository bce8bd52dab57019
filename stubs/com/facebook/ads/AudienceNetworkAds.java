/* Stand-in for Meta Audience Network, which is not served (see README): no ad unless a test calls AudienceNetworkAds.setFill(true). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean fill;

    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here; the SDK starts its initialization.
     */
    public static void initialize(Context context) {
    }

    /** Whether requests get an ad; only a test's own call turns it on. */
    public static void setFill(boolean adsFill) {
        fill = adsFill;
    }

    static boolean isFill() {
        return fill;
    }

    /** Ad callbacks arrive on the main looper, as the SDK's do. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
