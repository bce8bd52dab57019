/*
 * Shows the FAQ screen and fills it with ads whose network is picked at runtime from Firebase
 * Remote Config values. onCreate points the shared SplashActivity.remoteConfig at the Firebase
 * instance and starts an asynchronous fetch. It then sets up the toolbar and calls showBanner and
 * showInterstitial, which each read one config key and call the matching AdMob, Facebook Audience
 * Network or StartApp loader. All banners go into the same adVieww container, and each
 * interstitial is shown as soon as it finishes loading. onDestroy releases the ad objects kept in
 * fields.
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
import com.startapp.sdk.ads.banner.BannerBase;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valtavo.freepremiumvpn.R;

public class Faq extends AppCompatActivity {


    /**
     * Set only by loadAdMobBanner and null otherwise, which is why onDestroy checks it before
     * destroying.
     */
    private AdView adMobBanner;
    private InterstitialAd adMobInterstitial;

    private com.facebook.ads.AdView fanBanner;
    /**
     * Kept in a field so the load callback can show it and onDestroy can destroy it.
     */
    private com.facebook.ads.InterstitialAd fanInterstitial;

    /**
     * Built with this activity when the object is constructed, before onCreate runs; only the
     * inter_startapp branch shows it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private void loadAdMobBanner()
    {
        // The unit id is whatever remote config value is active at the moment this runs.
        String bannerUnitId = SplashActivity.remoteConfig.getString("banner_unit_admob");
        RelativeLayout adContainer = findViewById(R.id.adVieww);
        adMobBanner = new AdView(Faq.this);
        adMobBanner.setAdUnitId(bannerUnitId);
        adMobBanner.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int i)
            {

            }

            @Override
            public void onAdLeftApplication()
            {

            }

            @Override
            public void onAdOpened()
            {

            }

            @Override
            public void onAdClosed()
            {

            }

            @Override
            public void onAdLoaded()
            {

            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Inserted at child index 0 of the shared container, so it is drawn beneath any siblings
        // added later.
        adContainer.addView(adMobBanner, 0);
        // The size must be set before loadAd and is derived from the current screen width.
        AdSize adSize = createAdaptiveBannerSize();
        adMobBanner.setAdSize(adSize);
        adMobBanner.loadAd(adRequest);
    }

    private void loadFanBanner() {
        String placementId = SplashActivity.remoteConfig.getString("banner_unit_fan");
        RelativeLayout adContainer = findViewById(R.id.adVieww);
        fanBanner = new com.facebook.ads.AdView(
                this,
                placementId,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
        );
        // Uses the fixed 50dp-high format, so no width calculation is needed; it is added with the
        // container's default layout params.
        adContainer.addView(fanBanner);
        fanBanner.loadAd();
    }

    private void loadStartAppBanner() {
        RelativeLayout adContainer = findViewById(R.id.adVieww);
        BannerBase ad = new Banner(Faq.this);
        // The banner takes the full width and its own content height, centred horizontally in the
        // container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(ad, params);
        ad.loadAd();
    }

    private void listenForConfigUpdates() {
        // Fetch and activation finish asynchronously and the listener is scoped to this activity.
        // A failed task is ignored, so ad choices already made in onCreate stay as they are.
        SplashActivity.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // True when activation changed the active values; false when the fetched
                    // values were already active.
                    boolean updated = task.getResult();
                    Log.d("RemoteConfigFragment", "Config params updated: " + updated);
                }
            }
        });
    }
    private AdSize createAdaptiveBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp because the adaptive size API takes a dp width; for example, 1080
        // px at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (widthPixels / density);
        // The SDK picks the height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Faq.this, adWidth);
    }

    private void loadAdMobInterstitial() {
        String interstitialId = SplashActivity.remoteConfig.getString("inter_unit_admob");
        adMobInterstitial = new InterstitialAd(Faq.this);
        adMobInterstitial.setAdUnitId(interstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        // Shows the interstitial as soon as it reports loaded, so it appears on opening this
        // screen with no user action.
        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }
            }
        });
    }

    private void loadFanInterstitial() {
        String placementId = SplashActivity.remoteConfig.getString("inter_unit_fan");
        // Instantiate an InterstitialAd object.
        this.fanInterstitial = new com.facebook.ads.InterstitialAd(Faq.this,placementId);
        // Create the interstitial listener.
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Interstitial ad failed to load
            }
            @Override
            public void onAdLoaded(Ad ad)
            {
                // Interstitial ad is loaded and ready to be displayed
                fanInterstitial.show();
            }
            @Override
            public void onAdClicked(Ad ad)
            {
                // Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad)
            {
                // Ad impression logged callback
            }
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
                // Interstitial displayed callback
            }
            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                // Interstitial dismissed callback
            }
        };
        // The listener is attached through the load config, and onAdLoaded above shows the ad at
        // once.
        this.fanInterstitial.loadAd(
                this.fanInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private void showStartAppAd() {
        // Shows a StartApp interstitial directly, with no separate load step in this activity.
        startAppAd.showAd();
    }

    private void initRemoteConfig()
    {
        // Replaces the shared static reference that the ad selectors read; Servers does the same
        // in its onCreate.
        SplashActivity.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // With 3600 seconds, a fetch within one hour of the last successful one is served from the
        // cache, not the network.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);

        //set in app defaults
        SplashActivity.remoteConfig.setConfigSettingsAsync(configSettings.build());
        // The XML defaults answer any key that has no fetched value yet.
        SplashActivity.remoteConfig.setDefaultsAsync(R.xml.defaults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);


        // Must run before listenForConfigUpdates and the ad selectors, because they all use
        // SplashActivity.remoteConfig.
        initRemoteConfig();
        listenForConfigUpdates();


        Toolbar toolbar = findViewById(R.id.toolbarold);
        toolbar.setTitle("FAQ");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Runs without waiting for the fetch, so both choices use whichever values are active now;
        // values the fetch activates only affect later reads.
        showBanner(null);
        showInterstitial(null);

    }

    @Override
    protected void onDestroy() {
        // Releases the ads that were created, which hold this activity.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fanBanner != null) {
            fanBanner.destroy();
        }
        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }
        super.onDestroy();
    }

    private void showBanner(String[] extra)
    {
        String ad;
        // The value picks the banner network (banner_admob, banner_fan or banner_startapp); any
        // other value shows no banner and only prints "no match".
        ad = SplashActivity.remoteConfig.getString("bannerad_rejo");

        switch (ad) {
            case "banner_admob":
                loadAdMobBanner();
                break;
            case "banner_fan":
                loadFanBanner();
                break;
            case "banner_startapp":
                loadStartAppBanner();
                break;

            default:
                System.out.println("no match");
        }
    }

    private void showInterstitial(String[] extra)
    {
        String ad;

        // Same dispatch for interstitials (inter_admob, inter_fan, inter_startapp). Every branch
        // shows its ad as soon as it is ready, and any other value shows nothing.
        ad = SplashActivity.remoteConfig.getString("showinterad_rejo");

        switch (ad) {
            case "inter_admob":
                loadAdMobInterstitial();
                break;
            case "inter_fan":
                loadFanInterstitial();
                break;
            case "inter_startapp":
                showStartAppAd();
                break;

            default:
                System.out.println("no match");
        }
    }

}
