/*
 * Supplies UserVpnActivity with the VPN operations it calls, each a thin bridge to HydraSdk whose
 * callbacks report back into the inherited screen methods. Connecting starts after the
 * interstitial path ends and uses the static selectedCountry as it stands at that moment.
 * Disconnecting stops the status polling that a successful start began. A traffic listener,
 * registered for the activity's lifetime, feeds the speed labels, while remaining traffic and the
 * server address are fetched on request.
 */
package com.valtavo.freepremiumvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.TrafficListener;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.google.android.material.navigation.NavigationView;
import com.valtavo.freepremiumvpn.R;

/**
 * The main screen: connects to the selected country through the VPN SDK, shows the tunnel's state
 * and speeds, and opens the drawer's screens.
 */
public class MainVpnActivity extends UserVpnActivity {

    /**
     * Country code picked on the server list; null or empty connects to the SDK's fastest.
     */
    public static String selectedCountry;

    /**
     * HydraSdk hands over the Tx count first, but updateSpeedLabels takes the received count
     * first, so the two are swapped here; in MainScreenTest, passTraffic(2048, 1536) ends as
     * upload 2.0 KiB and download 1.5 KiB.
     */
    private final TrafficListener trafficListener = new TrafficListener() {
        @Override
        public void onTrafficUpdate(long bytesTx, long bytesRx) {
            updateSpeedLabels(bytesRx, bytesTx);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Paired with the removal in onDestroy, so the listener, which holds this activity, is
        // registered only while the activity exists.
        HydraSdk.addTrafficListener(trafficListener);
    }

    @Override
    protected void onDestroy() {
        HydraSdk.removeTrafficListener(trafficListener);
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every id returns true and closes the drawer, including an id that none of the branches
        // match, which then opens nothing.
        int id = item.getItemId();
        if (id == R.id.nav_speed) {
            startActivity(new Intent(this, SpeedActivity.class));
        } else if (id == R.id.nav_faq) {
            startActivity(new Intent(this, Faq.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onAdDismissed() {
        // Reached once the interstitial path ends, whether or not an ad was shown, as the AdsTest
        // cases with and without fill both end in Connected.
        HydraSdk.startVPN(selectedCountry, new Callback<String>() {
            @Override
            public void success(String serverIp) {
                startStatusPolling();
            }

            @Override
            public void failure(HydraException e) {
                showToast(e.getMessage());
                // Refreshing after the toast brings the screen back to Disconnected and shows the
                // connect button again.
                refreshVpnState();
            }
        });
        // Runs before the SDK answers, so the screen moves to its connecting state at once; the
        // callbacks above then either start polling or refresh again.
        refreshVpnState();
    }

    @Override
    protected void disconnectVpn() {
        HydraSdk.stopVPN(new Callback<VPNState>() {
            @Override
            public void success(VPNState state) {
                // Polling stops only after a successful stop; on failure it keeps running and only
                // the toast appears.
                stopStatusPolling();
            }

            @Override
            public void failure(HydraException e) {
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected void checkConnectedState(final Callback<Boolean> callback) {
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(VPNState state) {
                // Only CONNECTED counts, so a tunnel that is still connecting, or in any other
                // state, reports false.
                callback.success(state == VPNState.CONNECTED);
            }

            @Override
            public void failure(HydraException e) {
                callback.failure(e);
            }
        });
    }

    @Override
    protected void refreshServerData() {
        // A failure is ignored, so the traffic labels keep whatever they last showed.
        HydraSdk.remainingTraffic(new Callback<RemainingTraffic>() {
            @Override
            public void success(RemainingTraffic traffic) {
                updateTrafficLabels(traffic);
            }

            @Override
            public void failure(HydraException e) {
            }
        });
    }

    @Override
    protected void observeServerIp(final Callback<String> callback) {
        // The caller's callback goes to the SDK unchanged, so its success receives the server
        // address exactly as the SDK reports it.
        HydraSdk.getServerIp(callback);
    }
}
