/*
 * Drives the real start-up path through AppTest and checks which ad network each remote value
 * selects: the banner on the main screen, the timing of the splash interstitial, the interstitial
 * before a connect, and the native ad in the exit and disconnection dialogs. A value set with
 * serverValue takes effect on the next app start, so each case sets it before calling startApp or
 * creating a new splash.
 */
package com.valtavo.freepremiumvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;
import com.valtavo.freepremiumvpn.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Remote config picks the ad networks: defaults first, fetched values once fetched.
 */
public class AdsTest extends AppTest {

    @Test
    public void fetchedBannerValuePicksTheBannerNetwork() {
        // With no server value the banner is AdMob's AdView; each later start picks up the value
        // set just before it.
        assertTrue(banner(startApp()) instanceof com.google.android.gms.ads.AdView);
        serverValue("bannerad_rejo", "banner_fan");
        assertTrue(banner(startApp()) instanceof com.facebook.ads.AdView);
        serverValue("bannerad_rejo", "banner_startapp");
        assertTrue(banner(startApp()) instanceof Banner);
    }

    @Test
    public void splashAdValueDecidesWhenTheMainScreenOpens() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // By default the main screen opens after 3900 ms and by 4100 ms.
        idleFor(3900);
        assertNull(next(splash));
        idleFor(200);
        assertNotNull(next(splash));

        serverValue("intersplash_cfg", "inter_fan");
        splash = Robolectric.setupActivity(SplashActivity.class);
        // With inter_fan the hand-over comes within 10 ms.
        idleFor(10);
        assertNotNull(next(splash));

        serverValue("intersplash_cfg", "inter_startapp");
        splash = Robolectric.setupActivity(SplashActivity.class);
        // With inter_startapp it comes after 4400 ms and by 4600 ms.
        idleFor(4400);
        assertNull(next(splash));
        idleFor(200);
        assertNotNull(next(splash));

        serverValue("intersplash_cfg", "");
        splash = Robolectric.setupActivity(SplashActivity.class);
        // An empty value hands over without any looper idling at all.
        assertNotNull(next(splash));
    }

    @Test
    public void fanInterstitialWithNoAdStillConnects() {
        serverValue("showinterad_rejo", "inter_fan");
        // No fill is turned on, so no Audience Network ad is shown, yet the connect still
        // completes.
        assertConnects(startApp());
    }

    @Test
    public void shownStartAppInterstitialEndsInConnect() {
        StartAppSDK.setFill(true);
        serverValue("showinterad_rejo", "inter_startapp");
        assertConnects(startApp());
    }

    @Test
    public void shownAdMobInterstitialEndsInConnectAndDialogsShowTheNativeAd() {
        MobileAds.setFill(true);
        MainVpnActivity main = startApp();

        // Back opens the exit dialog, whose native slot already shows the loaded ad; cancel closes
        // it before the connect.
        main.onBackPressed();
        assertEquals("Test Ad", nativeAdHeadline());
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();

        assertConnects(main);
        // Tapping connect while connected opens the disconnection dialog, which shows the same ad.
        main.findViewById(R.id.connect_btn).performClick();
        step(0, 40);
        assertEquals("Test Ad", nativeAdHeadline());
    }

    @Test
    public void shownFanInterstitialEndsInConnect() {
        AudienceNetworkAds.setFill(true);
        serverValue("showinterad_rejo", "inter_fan");
        assertConnects(startApp());
    }

    private static String nativeAdHeadline() {
        View nativeView = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.native_view);
        // Keeps only the part before the first newline, which holds the headline.
        return ((TextView) nativeView).getText().toString().split("\n")[0];
    }

    private static View banner(MainVpnActivity main) {
        return ((RelativeLayout) main.findViewById(R.id.adVieww)).getChildAt(0);
    }
}
