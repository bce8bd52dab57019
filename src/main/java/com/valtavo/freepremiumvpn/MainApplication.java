/*
 * Sets up the process when it starts. attachBaseContext enables multidex first, then onCreate
 * builds the client info, a notification config titled with the app name and SDK options, and
 * passes them to HydraSdk.init. Activities and fragments can then query the SDK.
 */
package com.valtavo.freepremiumvpn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

public class MainApplication extends Application {

    /**
     * Android caches preferences by name, so every call returns the same app-private instance for
     * this file.
     */
    public SharedPreferences getNorthGhostPrefs() {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load once initialization starts.
        MultiDex.install(this);
    }

    public void initHydraSdk() {
        getNorthGhostPrefs();

        ClientInfo.Builder clientInfoBuilder = ClientInfo.newBuilder();
        clientInfoBuilder.baseUrl("https://backend.northghost.com");
        clientInfoBuilder.carrierId("YOUR_CARRIER_ID");
        ClientInfo clientInfo = clientInfoBuilder.build();

        // The app-name string becomes the title of the notification the SDK shows while it runs.
        NotificationConfig nConfig = NotificationConfig.newBuilder()
                .title(getResources().getString(R.string.app_name))
                .build();

        HydraSdk.setLoggingLevel(Log.VERBOSE);

        HydraSDKConfig.Builder configBuilder = HydraSDKConfig.newBuilder();
        // Lets the SDK react to connectivity changes and detect captive portals, and keeps it from
        // moving to idle when the app is paused.
        configBuilder.observeNetworkChanges(true);
        configBuilder.captivePortal(true);
        configBuilder.moveToIdleOnPause(false);

        // Called from onCreate, so the SDK is initialized before any activity or fragment of this
        // process calls HydraSdk.countries.
        HydraSdk.init(this, clientInfo, nConfig, configBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initHydraSdk();
    }
}
