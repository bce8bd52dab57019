/*
 * Stand-in for the Hydra VPN SDK, which is not served and whose backend and tunnel are a server
 * and a device (see README). It reaches no network: countries come from countries.csv beside this
 * class (or the file that the system property "hydrasdk.countries" names), the tunnel only moves
 * through its states, and the only traffic is what HydraSdk.passTraffic is fed.
 */
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HydraSdk {
    /** Time the stand-in spends in CONNECTING_VPN before it reports CONNECTED. */
    public static final long CONNECT_MILLIS = 500;

    private static int logLevel;
    private static Context context;
    private static ClientInfo clientInfo;
    private static NotificationConfig notificationConfig;
    private static HydraSDKConfig config;

    private static VPNState state = VPNState.IDLE;
    private static String serverIp;
    private static long trafficUsed;
    private static final List<TrafficListener> trafficListeners = new ArrayList<>();

    private HydraSdk() {
    }

    public static void setLoggingLevel(int level) {
        logLevel = level;
    }

    /** Init: keeps the client info and config; a new process starts with no tunnel. */
    public static void init(Context appContext, ClientInfo info, NotificationConfig notification, HydraSDKConfig sdkConfig) {
        context = appContext;
        clientInfo = info;
        notificationConfig = notification;
        config = sdkConfig;
        state = VPNState.IDLE;
        serverIp = null;
        trafficUsed = 0;
        trafficListeners.clear();
    }

    /** The countries the backend offers. */
    public static void countries(final Callback<List<Country>> callback) {
        if (failedBeforeInit(callback)) {
            return;
        }
        final List<Country> countries = new ArrayList<>();
        try {
            for (String[] row : readCountries()) {
                countries.add(new Country(row[0], Integer.parseInt(row[1])));
            }
        } catch (IOException e) {
            fail(callback, "Countries could not be read: " + e.getMessage());
            return;
        }
        post(() -> callback.success(countries));
    }

    /** The tunnel's current state. */
    public static void getVpnState(final Callback<VPNState> callback) {
        if (failedBeforeInit(callback)) {
            return;
        }
        final VPNState current = state;
        post(() -> callback.success(current));
    }

    /**
     * Connects to a country code, or to the first country with servers when none is given; answers
     * the server address once connected. A country with no servers fails after connecting.
     */
    public static void startVPN(String country, final Callback<String> callback) {
        if (failedBeforeInit(callback)) {
            return;
        }
        String[] chosen = null;
        try {
            for (String[] row : readCountries()) {
                boolean fastest = (country == null || country.isEmpty()) && Integer.parseInt(row[1]) > 0;
                if (fastest || row[0].equalsIgnoreCase(country)) {
                    chosen = row;
                    break;
                }
            }
        } catch (IOException e) {
            fail(callback, "Countries could not be read: " + e.getMessage());
            return;
        }
        if (chosen == null) {
            fail(callback, "No servers for country " + country);
            return;
        }
        final String address = chosen[2];
        final boolean hasServers = Integer.parseInt(chosen[1]) > 0;
        state = VPNState.CONNECTING_VPN;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (state != VPNState.CONNECTING_VPN) {
                return;
            }
            if (!hasServers) {
                state = VPNState.IDLE;
                callback.failure(new HydraException("No servers for country " + country));
                return;
            }
            state = VPNState.CONNECTED;
            serverIp = address;
            callback.success(address);
        }, CONNECT_MILLIS);
    }

    /** Stops the tunnel; answers the state it is left in. */
    public static void stopVPN(final Callback<VPNState> callback) {
        if (failedBeforeInit(callback)) {
            return;
        }
        state = VPNState.IDLE;
        serverIp = null;
        post(() -> callback.success(VPNState.IDLE));
    }

    /** The address of the server the tunnel is connected to. */
    public static void getServerIp(final Callback<String> callback) {
        if (failedBeforeInit(callback)) {
            return;
        }
        if (state != VPNState.CONNECTED) {
            fail(callback, "VPN is not connected");
            return;
        }
        final String address = serverIp;
        post(() -> callback.success(address));
    }

    /** Traffic used so far; the stand-in sets no limit. */
    public static void remainingTraffic(final Callback<RemainingTraffic> callback) {
        if (failedBeforeInit(callback)) {
            return;
        }
        final RemainingTraffic traffic = new RemainingTraffic(trafficUsed, 0);
        post(() -> callback.success(traffic));
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    /**
     * Carries bytes through the connected tunnel and tells the traffic listeners; nothing passes
     * while it is not connected.
     */
    public static void passTraffic(final long bytesTx, final long bytesRx) {
        if (state != VPNState.CONNECTED) {
            return;
        }
        trafficUsed += bytesTx + bytesRx;
        for (final TrafficListener listener : new ArrayList<>(trafficListeners)) {
            post(() -> listener.onTrafficUpdate(bytesTx, bytesRx));
        }
    }

    private static List<String[]> readCountries() throws IOException {
        String file = System.getProperty("hydrasdk.countries");
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = file != null ? new FileInputStream(file) : HydraSdk.class.getResourceAsStream("countries.csv");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\\s*,\\s*"));
                }
            }
        }
        return rows;
    }

    private static boolean failedBeforeInit(Callback<?> callback) {
        if (context == null) {
            fail(callback, "HydraSdk is not initialized");
            return true;
        }
        return false;
    }

    private static void fail(final Callback<?> callback, String message) {
        final HydraException error = new HydraException(message);
        post(() -> callback.failure(error));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
