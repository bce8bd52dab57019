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
import com.anchorfree.hydrasdk.z;

public class MainApplication extends Application {

    public SharedPreferences getNorthGhostPrefs() {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate.
        MultiDex.install(this);
    }

    public void initHydraSdk() {
        getNorthGhostPrefs();

        ClientInfo.b_2 clientInfoBuilder = ClientInfo.newBuilder();
        clientInfoBuilder.a("https://backend.northghost.com");
        clientInfoBuilder.b("YOUR_CARRIER_ID");
        ClientInfo clientInfo = clientInfoBuilder.a();

        NotificationConfig nConfig = NotificationConfig.newBuilder()
                .title(getResources().getString(R.string.app_name))
                .build();

        HydraSdk.a(Log.VERBOSE);

        z configBuilder = HydraSDKConfig.newBuilder();
        configBuilder.c(true);
        configBuilder.a(true);
        configBuilder.b(false);

        // Called from onCreate, so the SDK is initialized before any activity or fragment of this
        // process calls HydraSdk.a to load countries.
        HydraSdk.a(this, clientInfo, nConfig, configBuilder.a());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initHydraSdk();
    }
}
