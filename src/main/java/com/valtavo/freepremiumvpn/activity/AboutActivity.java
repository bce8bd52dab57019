/*
 * Shows an About screen with a toolbar and an up button, plus one banner and one interstitial ad.
 * Firebase Remote Config picks the ad network for each. onCreate rebuilds the shared config
 * instance stored in SplashActivity.remoteConfig and starts a fetch. It then reads bannerad_rejo
 * and showinterad_rejo to choose between AdMob, Facebook and StartApp, and an unmatched value
 * shows nothing. Ad unit ids also come from remote config. Banners are placed in the adVieww
 * layout, interstitials show as soon as they load, and onDestroy releases the ad objects it
 * created.
 */
package com.valtavo.freepremiumvpn.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valtavo.freepremiumvpn.R;

public class AboutActivity extends AppCompatActivity {
    /**
     * Created in the constructor, so showStartAppInterstitial only needs to call showAd.
     */
    private StartAppAd startAppAd;
    private AdView bannerAdmob;
    private com.facebook.ads.AdView bannerFan;
    private InterstitialAd interstitialAdmob;
    private com.facebook.ads.InterstitialAd interstitialFan;

    public AboutActivity(){
        startAppAd = new StartAppAd(AboutActivity.this);
    }

    private void showAdmobBanner(){
        String adid = SplashActivity.remoteConfig.getString("banner_unit_admob");
        RelativeLayout ll = findViewById(R.id.adVieww);
        bannerAdmob = new AdView(this);
        bannerAdmob.setAdUnitId(adid);
        bannerAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Index 0 puts the banner first among adVieww's children.
        ll.addView(bannerAdmob, 0);
        AdSize adSize = getAdaptiveAdSize();
        // The size and unit id must be set before loadAd, so this order matters.
        bannerAdmob.setAdSize(adSize);
        bannerAdmob.loadAd(adRequest);

    }

    private void showFanBanner(){
        String adid = SplashActivity.remoteConfig.getString("banner_unit_fan");
        RelativeLayout ll = findViewById(R.id.adVieww);
        // A fixed 50 dp tall banner, added with default layout params.
        bannerFan = new com.facebook.ads.AdView(this,adid, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ll.addView(bannerFan);
        bannerFan.loadAd();
    }

    private void showStartAppBanner(){
        RelativeLayout layout= findViewById(R.id.adVieww);
        Banner ad = new Banner(this);
        // Full width and wrap-content height, centered horizontally inside adVieww.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(ad,params);
        ad.loadAd();
    }

    private void fetchRemoteConfig(){
        // Binding the listener to this activity ties its lifetime to the activity. The fetch is
        // asynchronous, so showBanner and showInterstitial read the values already active rather
        // than the ones fetched here.
        SplashActivity.remoteConfig.fetchAndActivate().addOnCompleteListener(this,new OnCompleteListener<Boolean>(){
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // The result is true only when this call activated newly fetched values, and
                    // false when the active ones were already current.
                    boolean updated = task.getResult();
                    Log.d("RemoteConfigFragment", "Config params updated: " + updated);
                }

            }
        });
    }
    private AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp. For example, 1080 px at density 2.75 gives
        // 392 dp, truncated by the int cast.
        int adWidth = (int) (widthPixels / density);


        // The SDK picks a banner height suited to this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void showAdmobInterstitial(){
        String adid = SplashActivity.remoteConfig.getString("inter_unit_admob");
        interstitialAdmob = new InterstitialAd(this);
        interstitialAdmob.setAdUnitId(adid);
        AdRequest request = new AdRequest.Builder()
                .build();
        interstitialAdmob.loadAd(request);
        interstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Guards show() so it runs only once the ad reports it is ready.
                if (interstitialAdmob.isLoaded()) {
                    interstitialAdmob.show();
                }
            }
        });
    }

    private void showFanInterstitial(){
        String adid = SplashActivity.remoteConfig.getString("inter_unit_fan");
        interstitialFan = new com.facebook.ads.InterstitialAd(this,adid);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as it loads, with no user action.
                interstitialFan.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialFan.loadAd(interstitialFan.buildLoadAdConfig()
                .withAdListener(listener)
                .build());
    }

    private void showStartAppInterstitial(){
        startAppAd.showAd();
    }

    private void initRemoteConfig(){

        SplashActivity.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new
                FirebaseRemoteConfigSettings.Builder();
        // Within 3600 seconds of the last successful fetch, fetches return cached values instead
        // of going to the network.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        SplashActivity.remoteConfig.setConfigSettingsAsync(configSettings.build());
        // The XML defaults answer any key that was never fetched, so the switches below still get
        // a value on a first launch.
        SplashActivity.remoteConfig.setDefaultsAsync(R.xml.defaults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initRemoteConfig();
        fetchRemoteConfig();
        final Toolbar toolbar = findViewById(R.id.toolbarold);
        toolbar.setTitle("About Us");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        showBanner(null);
        showInterstitial(null);

    }

    @Override
    protected void onDestroy() {
        // Releases the ads that were created, which hold this activity.
        if (bannerAdmob != null) {
            bannerAdmob.destroy();
        }
        if (bannerFan != null) {
            bannerFan.destroy();
        }
        if (interstitialFan != null) {
            interstitialFan.destroy();
        }
        super.onDestroy();
    }

    private void showBanner(@androidx.annotation.Nullable  String[] args){
        // Each expected value names a network. Any other value, including a default that matches
        // no case, prints "no match" and adds no banner.
        String adid = SplashActivity.remoteConfig.getString("bannerad_rejo");
        switch(adid){
            case "banner_admob":
                showAdmobBanner();
                break;
            case "banner_fan":
                showFanBanner();
                break;
            case "banner_startapp":
                showStartAppBanner();
                break;
            default:
                System.out.println("no match");
        }
    }

    private void showInterstitial(@androidx.annotation.Nullable String[] args){
        // Same pattern as showBanner, but with its own key and case names.
        final String adid = SplashActivity.remoteConfig.getString("showinterad_rejo");
        switch(adid){
            case "inter_admob":
                showAdmobInterstitial();
                break;
            case "inter_fan":
                showFanInterstitial();
                break;
            case "inter_startapp":
                showStartAppInterstitial();
                break;
            default:
                System.out.println("no match");
        }
    }
}
