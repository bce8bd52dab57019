/*
 * A load is set up on a Builder, and load then hands it to AdMob's AdLoader. Every Builder writes
 * into the same static slot, so isLoaded and getNativeAd report the most recent ad delivered by
 * any load call. Each delivered ad replaces the stored one before the listener is told.
 */
package com.valtavo.freepremiumvpn.utils;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads AdMob native ads and keeps the latest one, which the exit and disconnection dialogs show.
 */
public class NativeAds {

    /**
     * Null until the first ad arrives; nothing in this class clears it.
     */
    private static UnifiedNativeAd nativeAd;

    public static boolean isLoaded() {
        return nativeAd != null;
    }

    public static UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public static class Builder {
        private final Context context;
        private String unitId;
        /**
         * Passed to loadAds as the most ads to request in one load.
         */
        private int count = 1;
        private NativeAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public void load() {
            AdLoader adLoader = new AdLoader.Builder(context, unitId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            // Stored before the listener runs, so a listener can read getNativeAd
                            // at once.
                            nativeAd = ad;
                            if (listener != null) {
                                listener.onNativeAdLoaded();
                            }
                        }
                    })
                    .build();
            adLoader.loadAds(new AdRequest.Builder().build(), count);
        }
    }
}
