/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.ads.banner;

import android.content.Context;

public class Banner extends BannerBase {
    public Banner(Context context) {
        super(context);
    }
}
