/*
 * Shows a web speed test inside a WebView, plus one banner ad and one interstitial ad, each from a
 * network picked by a remote config string. onCreate sets up the shared remote config held in
 * SplashActivity.remoteConfig, starts a fetch, loads the page, and then calls showBanner and
 * showInterstitial, whose switches dispatch to the matching load method. Every banner goes into
 * the same RelativeLayout container. The AdMob and FAN ad objects are kept in fields so onDestroy
 * can release whichever were created.
 */
package com.valtavo.freepremiumvpn.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valtavo.freepremiumvpn.R;

public class SpeedActivity extends AppCompatActivity {

    //Banner
    private AdView fanBanner;
    /**
     * Set only on the AdMob banner path and null otherwise, which is why onDestroy checks it
     * before destroying it.
     */
    com.google.android.gms.ads.AdView admobBanner;


    //Interstitial
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Kept as a field because its load listener calls show on it and onDestroy destroys it; null
     * unless the FAN interstitial path ran.
     */
    private com.facebook.ads.InterstitialAd fanInterstitial;
    private InterstitialAd admobInterstitial;
    /**
     * Assigned in onCreate and destroyed without a null check in onDestroy.
     */
    private WebView webView;

    //Admob Banner Ad
    private void loadAdmobBanner() {

        // The unit id comes from whatever remote config values are active right now, not from the
        // fetch started in onCreate, which completes asynchronously.
        String admobBannerAdID = SplashActivity.remoteConfig.getString("banner_unit_admob");
        RelativeLayout bannerContainer = findViewById(R.id.adVieww);

        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(admobBannerAdID);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Index 0 puts the banner before any existing children of the container.
        bannerContainer.addView(admobBanner,0);

        //Admob banner size Initialization
        AdSize adSize = getAdSize();
        // The size has to be set before loadAd, because the SDK does not load a banner that has no
        // size.
        admobBanner.setAdSize(adSize);
        admobBanner.loadAd(adRequest);
    }

    //Fan Banner Ad
    private void loadFanBanner() {
        String fanBannerAdID =  SplashActivity.remoteConfig.getString("banner_unit_fan");
        RelativeLayout bannerContainer = findViewById(R.id.adVieww);

        // FAN takes its placement id at construction and uses a fixed 50 dp height, unlike the
        // adaptive AdMob size.
        fanBanner = new com.facebook.ads.AdView(this, fanBannerAdID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fanBanner);
        fanBanner.loadAd();
    }

    //Startapp Banner Ad
    private void loadStartAppBanner()
    {
        RelativeLayout bannerContainer = findViewById(R.id.adVieww);
        Banner startAppBanner = new Banner(this);
        // Full width and content height, centred horizontally in the container.
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.addView(startAppBanner, bannerParameters);
        startAppBanner.loadAd();
    }

    //Remote Config Fetch
    private void fetchRemoteConfig() {
        // The callback runs later and only logs. On success the fetched values become active for
        // later getString calls, not for the ad choices onCreate has already made.
        SplashActivity.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d("RemoteConfigFragment", "Config params updated: " + task.getResult());
                }
            }
        });
    }

    //Admob Banner Ad
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp with truncation: a 1080 px wide screen at density 2.75 gives
        // 392.7, which the cast makes 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks a banner height that fits this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Admob Interstitial Ad
    private void loadAdmobInterstitial(){

        String admobInterstitialId =  SplashActivity.remoteConfig.getString("inter_unit_admob");
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(admobInterstitialId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it loads, over the page.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }
            }
        });
    }

    //Fan Interstitial Ad
    private void loadFanInterstitial(){
        String fanInterstitialId =  SplashActivity.remoteConfig.getString("inter_unit_fan");
        fanInterstitial = new com.facebook.ads.InterstitialAd(this, fanInterstitialId);

        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown immediately on load, the same as the AdMob interstitial.
                fanInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config, so its callbacks belong to this load.
        fanInterstitial.loadAd(fanInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    //StartApp Interstitial Ad
    private void showStartAppAd() {
        // Uses the StartAppAd created at field initialisation; this path makes no separate load
        // call.
        startAppAd.showAd();

    }

    //Firebase remote config
    private void initRemoteConfig(){
        // getInstance returns the default app's instance, so this reassigns the shared field and
        // reapplies the same settings and defaults that SplashActivity uses.
        SplashActivity.remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // 3600 s means a fetch within an hour of the last successful one is served from the cache.
        configSettings.setMinimumFetchIntervalInSeconds(3600);
        SplashActivity.remoteConfig.setConfigSettingsAsync(configSettings.build());
        // Defaults from res/xml/defaults cover any key that has not been fetched and activated.
        SplashActivity.remoteConfig.setDefaultsAsync(R.xml.defaults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before the findViewById calls below. The remote config setup must
        // come before the fetch and before showBanner and showInterstitial, because all of them
        // read the shared instance.
        setContentView(R.layout.activity_speed);

        //Speedtest.........................................
        //Initialization of remote config
        initRemoteConfig();
        //Fetching remote config
        fetchRemoteConfig();


        // Bound after setContentView, so the layout's views exist.
        ButterKnife.bind( this);

        webView = findViewById(R.id.webview);

        //Loading webpage
        webView.setWebViewClient(new SameViewWebClient());
        //WebSettings to enable images and Javascript
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        //Scroll bars are drawn inside the content as an overlay
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //Loads the speed test page
        webView.loadUrl("https://www.bandwidthplace.com");

        //.........................................Speedtest

        //Banner Ad
        showBanner(null);

        //Interstitial Ad
        showInterstitial(null);

    }

    @Override
    protected void onDestroy() {
        // Releases what holds this activity: the ads that were created, and the page.
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        if (fanBanner != null) {
            fanBanner.destroy();
        }
        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }
        // webView is assigned in onCreate, so it is non-null here once onCreate has run. The ads
        // are released first, then the page, then the superclass teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    private void showBanner(String[] args){

            // Chooses the banner network; each case adds its own view to the adVieww container.
            String bannerAdID = SplashActivity.remoteConfig.getString("bannerad_cfg");

            switch (bannerAdID) {

                case "banner_startapp":
                    loadStartAppBanner();
                    break;

                case "banner_admob":

                    loadAdmobBanner();

                    break;

                case "banner_fan":

                     loadFanBanner();

                    break;

                default:
                    // For an unmatched value nothing is added, and the container stays empty.
                    System.out.println("no match");

            }
    }

    private void showInterstitial(String[] args){

            // Chooses the interstitial network. FAN and AdMob show once their load completes;
            // StartApp shows at once.
            String interstitialAdID = SplashActivity.remoteConfig.getString("showinterad_cfg");

            switch (interstitialAdID) {

                case "inter_fan":

                    loadFanInterstitial();
                    break;

                case "inter_startapp":
                    showStartAppAd();

                    break;

                case "inter_admob":

                    loadAdmobInterstitial();

                    break;

                default:
                    // For an unmatched value no interstitial is requested.
                    System.out.println("no match");

            }
    }

    /**Inner class to overide device's default web browser by
     * overriding the shouldOverrideUrlLoading method
     * **/

    private class SameViewWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same view, and returning true tells the WebView the app has
            // handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }

}
