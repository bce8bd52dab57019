/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * A full-screen ad. The constructor only keeps the context: activities make one before they have
 * a context.
 */
public class StartAppAd extends Ad {
    private final Context context;
    private AdMode mode;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public enum AdMode {
        REWARDED_VIDEO
    }

    /** The app is its own splash screen; the stand-in shows none either. */
    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void loadAd(AdMode adMode) {
        // This only records the mode here, while the SDK's loadAd also requests an ad.
        mode = adMode;
    }

    public void loadAd(AdMode adMode, final AdEventListener listener) {
        mode = adMode;
        final boolean filled = StartAppSDK.isFill();
        StartAppSDK.post(() -> {
            if (filled) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public void showAd() {
        showAd(null);
    }

    /** Shows an ad, which then hides; a rewarded video plays to its end first. */
    public void showAd(final AdDisplayListener listener) {
        final boolean filled = StartAppSDK.isFill();
        StartAppSDK.post(() -> {
            if (!filled) {
                if (listener != null) {
                    listener.adNotDisplayed(this);
                }
                return;
            }
            if (listener != null) {
                listener.adDisplayed(this);
            }
            // The video counts as completed at once here, with nothing played, while the SDK
            // reports completion only after the video has played.
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
            if (listener != null) {
                listener.adHidden(this);
            }
        });
    }
}
