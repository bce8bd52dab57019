/*
 * Checks the main screen as a user meets it: its first labels and banner, and a connect that shows
 * the state, toast, timer, server address and speeds. It also covers a disconnect through its
 * dialog, a country that fails, the timer's format and the two intents of the exit dialog. Each
 * test starts from startApp and moves time forward only through step, so each state check follows
 * the order in which looper tasks run.
 */
package com.valtavo.freepremiumvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.anchorfree.hydrasdk.HydraSdk;
import com.google.android.gms.ads.AdView;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    @Test
    public void splashOpensTheMainScreenInItsFirstState() {
        MainVpnActivity main = startApp();

        assertEquals("Disconnected", text(main, R.id.connection_state));
        assertEquals("0.0.0.0", text(main, R.id.server_ip));
        assertEquals("0 B", text(main, R.id.uploading_speed));
        assertEquals("0 B", text(main, R.id.downloading_speed));
        RelativeLayout ads = main.findViewById(R.id.adVieww);
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void connectShowsSpeedsAndDisconnectReturnsToDisconnected() {
        MainVpnActivity main = startApp();

        main.findViewById(R.id.connect_btn).performClick();
        step(0, 20);
        // Twenty tasks with no clock change get only as far as the connecting state.
        assertEquals("Connecting…", text(main, R.id.connection_state));

        step(HydraSdk.CONNECT_MILLIS, 40);
        assertEquals("Connected", text(main, R.id.connection_state));
        assertEquals("VPN Connected Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_timer).getVisibility());
        assertEquals("192.0.2.10", text(main, R.id.server_ip));

        HydraSdk.passTraffic(2048, 1536);
        step(0, 40);
        // passTraffic's first count shows as upload and its second as download: 2048 becomes 2.0
        // KiB and 1536 becomes 1.5 KiB.
        assertEquals("2.0 KiB", text(main, R.id.uploading_speed));
        assertEquals("1.5 KiB", text(main, R.id.downloading_speed));

        main.findViewById(R.id.connect_btn).performClick();
        // A tap while connected opens the disconnection dialog instead of connecting again.
        step(0, 40);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.native_view));
        dialog.findViewById(R.id.disconnect_button).performClick();
        // The toast appears at once on the click, while the labels change only after more tasks
        // run.
        assertEquals("VPN Disconnected", ShadowToast.getTextOfLatestToast());
        step(0, 40);
        assertEquals("Disconnected", text(main, R.id.connection_state));
        assertEquals("0.0.0.0", text(main, R.id.server_ip));
        assertEquals(View.GONE, main.findViewById(R.id.tv_timer).getVisibility());
    }

    @Test
    public void connectingToACountryWithoutServersShowsTheErrorAndTheConnectButton() {
        MainVpnActivity main = startApp();
        // Set after startApp and before the tap, because the country is read when the connect
        // starts.
        MainVpnActivity.selectedCountry = "JP";

        main.findViewById(R.id.connect_btn).performClick();
        step(0, 20);
        // The connect button is hidden while connecting and shown again after the failure.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.connect_btn).getVisibility());
        step(HydraSdk.CONNECT_MILLIS, 40);

        assertEquals("No servers for country JP", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnected", text(main, R.id.connection_state));
        assertEquals(View.VISIBLE, main.findViewById(R.id.connect_btn).getVisibility());
    }

    @Test
    public void timerWrapsMinutesPastAnHour() {
        MainVpnActivity main = startApp();
        main.findViewById(R.id.connect_btn).performClick();
        step(0, 20);
        step(HydraSdk.CONNECT_MILLIS, 40);

        // 3725000 ms is 3725 s, shown as 01:02:05 because minutes past 59 carry into the hours.
        step(3725_000, 40);

        assertEquals("01:02:05", text(main, R.id.tv_timer));
    }

    @Test
    public void backOpensTheExitDialogWhoseRateAndShareStartTheirIntents() {
        MainVpnActivity main = startApp();

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.button_rate).performClick();
        // next removes the intent it returns, so rate and share are read in the order they were
        // started.
        Intent rate = next(main);
        dialog.findViewById(R.id.button_share).performClick();
        Intent share = next(main);

        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.rateapp), rate.getDataString());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
    }
}
