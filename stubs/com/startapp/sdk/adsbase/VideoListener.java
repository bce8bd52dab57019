/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
