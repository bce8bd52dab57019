/*
 * Runs the launch screen. It initialises Firebase and the shared remote config, starts a fetch,
 * initialises the ad network named by one config key, and then shows a splash interstitial from
 * the network named by another. The AdMob and StartApp paths wait a few seconds and then move on
 * to MainVpnActivity through openMainActivity. The FAN path shows its ad a few seconds after it
 * loads and moves on after dismissal or an error. openMainActivity also finishes this screen.
 * Order in onCreate matters: remoteConfig must be assigned before initAds and
 * showSplashInterstitial read it.
 */
package com.valtavo.freepremiumvpn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valtavo.freepremiumvpn.R;

public class SplashActivity extends Activity {

    //Interstitial
    private com.facebook.ads.InterstitialAd fanInterstitial;
    /**
     * Built at field initialisation with this activity; only the StartApp splash path uses it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set by loadAdmobSplashAd and read again by its delayed check.
     */
    InterstitialAd admobInterstitial;
    /**
     * Shared with the other screens, each of which assigns it again in onCreate. Any reader must
     * run after one of those assignments.
     */
    public static FirebaseRemoteConfig remoteConfig;


    //Shows the loaded FAN ad after a delay
    private void showFanAdDelayed(){
        // Called from onAdLoaded, so the ad has already loaded; it appears 4000 ms later, not at
        // once.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // Shows only when the ad exists and has loaded. An invalidated ad is skipped
                // rather than shown, and the main screen opens.
                if(fanInterstitial!=null && fanInterstitial.isAdLoaded()) {
                    if (fanInterstitial.isAdInvalidated()) {
                        openMainActivity();
                        return;
                    }
                    fanInterstitial.show();
                }
            }
        }, 4000);
    }

    //Admob Ad Initialization
    private void loadAdmobSplashAd(){

        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        // Closing a shown ad is how this path continues to the main screen.
        admobInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                openMainActivity();
            }
        });

        // Gives the load 4000 ms. If the ad is ready by then it shows and onAdClosed continues;
        // otherwise the main screen opens right away.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    openMainActivity();
                }
            }
        }, 4000);
    }

    //Fan Ad Initialization
    private void loadFanSplashAd() {

        fanInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FAN_PLACEMENT_ID");

        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            // Dismissal and load errors both go straight to the main screen; a successful load
            // schedules the delayed show instead.
            @Override
            public void onInterstitialDismissed(Ad ad) {openMainActivity();}

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                openMainActivity();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showFanAdDelayed();
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fanInterstitial.loadAd(fanInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    //Startapp Ad Initialization
    private void loadStartAppSplashAd(){

        // After 4500 ms showAd is attempted. Both the hidden and the not-displayed outcomes lead
        // to the main screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        openMainActivity();
                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {}

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {}

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        openMainActivity();
                    }
                });
            }
        }, 4500);

    }
    //Firebase remote config
    private void initRemoteConfig(){
        // Assigns the static field the other screens read; this must run before any getString
        // call.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();

        // Sets a minimum of 3600 s between network fetches; a fetch sooner than that uses cached
        // values.
        configSettings.setMinimumFetchIntervalInSeconds(3600);

        SplashActivity.remoteConfig.setConfigSettingsAsync(configSettings.build());
        SplashActivity.remoteConfig.setDefaultsAsync(R.xml.defaults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Firebase must be initialised before FirebaseRemoteConfig.getInstance is called in
        // initRemoteConfig.
        FirebaseApp.initializeApp( this );

        //Initialization of remote config
        initRemoteConfig();

        //Fetching remote config
        fetchRemoteConfig();

        //Initiating ad networks
        initAds(null);

        // Runs whatever initial_cfg says, and the listener ignores completion, so the splash ad is
        // requested without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        showSplashInterstitial(null);
    }

    private void initAds(String[] args){
            // Read right away, so this sees the defaults or values activated on an earlier run,
            // not the fetch just started.
            String initAdID =  SplashActivity.remoteConfig.getString("initial_cfg");

            switch (initAdID) {

                case "init_startapp":
                    initStartApp();
                    break;

                case "init_admob":

                    // nothing to initialize here

                    break;

                case "init_fan":

                    initFanAudienceNetwork();

                    break;

                default:
                    // For an unmatched value no network is initialised here.
                    System.out.println("no match");

            }

    }

    private void showSplashInterstitial(String[] args){

            String splashAdID =  SplashActivity.remoteConfig.getString("intersplash_cfg");

            switch (splashAdID) {

                case "inter_admob":

                    loadAdmobSplashAd();

                    break;

                case "inter_fan":

                    loadFanSplashAd();

                    break;

                case "inter_startapp":

                    loadStartAppSplashAd();

                    break;

                default:
                    System.out.println("no match");
                    // With no recognised value, the main screen opens at once instead of after a
                    // delay.
                    openMainActivity();

            }
    }

    //Initializing Facebook Audience Network
    private void initFanAudienceNetwork(){
        AudienceNetworkAds.initialize(this);
    }

    //Initializing StartApp
    private void initStartApp(){
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Turns off StartApp's own splash ad, so only this screen's flow runs.
        StartAppAd.disableSplash();
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainVpnActivity.class));
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    //Remote Config Fetch
    private void fetchRemoteConfig(){
        // Completion is only logged. The ad choices in onCreate are read before it, so the
        // activated values reach later readers such as the next screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d("RemoteConfigFragment", "Config params updated: " + task.getResult());
                }
            }
        });
    }
}
