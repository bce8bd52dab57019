/*
 * Runnable example of the start-up path that does not depend on AppTest. The splash is created and
 * the looper is idled past its hand-over. The main screen is then built from the intent the splash
 * started, and its first labels are printed.
 */
package com.valtavo.freepremiumvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valtavo.freepremiumvpn.activity.MainVpnActivity;
import com.valtavo.freepremiumvpn.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric from its launcher activity, lets the splash hand over, and
 * prints what the main screen shows. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Five seconds of looper time covers the default splash hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainVpnActivity.class, next).setup().get();
        // Runs what the main screen posted during setup before its labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Also prints whether the splash finished itself after starting the main screen.
        System.out.println("Splash opened " + next.getComponent().getShortClassName()
                + " and finished: " + splash.isFinishing());
        System.out.println("Main screen: " + text(main, R.id.connection_state)
                + " | server " + text(main, R.id.server_ip)
                + " | upload " + text(main, R.id.uploading_speed)
                + " | download " + text(main, R.id.downloading_speed));
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
