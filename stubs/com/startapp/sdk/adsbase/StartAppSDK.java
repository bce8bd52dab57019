/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class StartAppSDK {
    private static boolean fill;

    private StartAppSDK() {
    }

    /**
     * This body is empty here, while the real init starts the SDK for appId.
     */
    public static void init(Context context, String appId, boolean returnAds) {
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
