/*
 * Base for the app's Robolectric tests. Its helpers start the app from its splash, open activities
 * from the intents they start, tap connect, set remote config values and step the main looper.
 * resetStaticState clears the static flags and fields that would otherwise carry over from one
 * test to the next. Subclasses chain these helpers rather than driving the looper themselves.
 */
package com.valtavo.freepremiumvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;
import com.valtavo.freepremiumvpn.activity.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the app as a user would and steps its main looper. Once connected, the timer reposts
 * itself with no delay, so the looper is then stepped a bounded number of tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetStaticState() {
        // The fill flags, the rewarded-video flag and the chosen country are all static, so they
        // outlive the test that set them.
        MobileAds.setFill(false);
        AudienceNetworkAds.setFill(false);
        StartAppSDK.setFill(false);
        RewardedVideoAd.setWatchedToEnd(true);
        MainVpnActivity.selectedCountry = null;
    }

    /** Launches the splash and opens the main screen it hands over to. */
    protected static MainVpnActivity startApp() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // 5000 ms covers the default splash hand-over, which AdsTest pins between 3900 and 4100
        // ms, and also the one under inter_startapp, which comes by 4600 ms.
        idleFor(5000);
        return open(MainVpnActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Creates the activity that an intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks the new activity posted during setup, so its first screen state is in
        // place when this returns.
        looper().idle();
        return activity;
    }

    /** Taps connect, lets the interstitial path end and the tunnel come up. */
    protected static void assertConnects(MainVpnActivity main) {
        main.findViewById(R.id.connect_btn).performClick();
        // The first step runs the click's ad path and the connect request without moving the
        // clock; the second moves it by CONNECT_MILLIS so the tunnel finishes connecting.
        step(0, 20);
        step(HydraSdk.CONNECT_MILLIS, 40);
        assertEquals("Connected", text(main, R.id.connection_state));
    }

    /** Puts a value on the remote config server; the next fetch activates it. */
    protected static void serverValue(String key, String value) {
        // Initialized here so getInstance works even before any activity has started.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfig.getInstance().setServerValue(key, value);
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void idleFor(long millis) {
        looper().idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on, then runs at most this many main-looper tasks that are due. */
    protected static void step(long millis, int tasks) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // Stops early once nothing is due, so the count is an upper bound, not a required number
        // of tasks.
        for (int i = 0; i < tasks && !looper().isIdle(); i++) {
            looper().runOneTask();
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }
}
