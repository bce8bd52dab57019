/*
 * Fills the dialogs' ad slot from the ad's two text fields, with no other ad views.
 */
package com.valtavo.freepremiumvpn.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valtavo.freepremiumvpn.activity.VpnTextview;

/**
 * The native ad slot of the exit and disconnection dialogs: empty until an ad is set, then its
 * headline and body.
 */
public class BSNative extends VpnTextview {
    public BSNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Headline first, then a newline, then the body; AdsTest reads the headline back by
        // splitting on that newline.
        setText(nativeAd.getHeadline() + "\n" + nativeAd.getBody());
    }
}
