/*
 * Callback that NativeAds.Builder.load fires after each ad arrives and has been stored.
 */
package com.valtavo.freepremiumvpn.utils;

/**
 * Told when NativeAds has an ad ready for the dialogs.
 */
public interface NativeAdListener {
    void onNativeAdLoaded();
}
