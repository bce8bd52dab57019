/*
 * Shows the server picker as two tabs, free and VIP, each a fragment paged by a ViewPager, plus
 * one banner ad in the adVieww container. Ad setup matches Faq: onCreate resets the shared
 * SplashActivity.remoteConfig and starts an asynchronous fetch. showBanner then reads
 * bannerad_rejo and calls the AdMob, Facebook Audience Network or StartApp loader. No interstitial
 * is shown here, and onDestroy releases the two banner types kept in fields.
 */
package com.valtavo.freepremiumvpn.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerBase;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valtavo.freepremiumvpn.R;
import com.valtavo.freepremiumvpn.fragments.RegionListFragment;
import com.valtavo.freepremiumvpn.fragments.ServerRegionFragment;
import com.valtavo.freepremiumvpn.adapter.TabPagerAdapter;

public class Servers extends AppCompatActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    /**
     * Package-private, unlike the other fields; it is null unless the AdMob branch ran, which
     * onDestroy checks.
     */
    AdView adMobBanner;

    private com.facebook.ads.AdView fanBanner;

    private StartAppAd startAppAd = new StartAppAd(this);



    private void showBanner(String[] extra)
    {
        String ad;

        // Read once in onCreate from the values active then; an unknown value leaves the container
        // empty and prints "no match".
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


    private void loadAdMobBanner()
    {
        String bannerUnitId = SplashActivity.remoteConfig.getString("banner_unit_admob");
        RelativeLayout adContainer = findViewById(R.id.adVieww);
        adMobBanner = new AdView(Servers.this);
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
        // Inserted at index 0 of the container; the adaptive size must be set before loadAd below.
        adContainer.addView(adMobBanner, 0);
        AdSize adSize = createAdaptiveBannerSize();
        adMobBanner.setAdSize(adSize);
        adMobBanner.loadAd(adRequest);
    }
    private void loadFanBanner() {
        String placementId = SplashActivity.remoteConfig.getString("banner_unit_fan");
        RelativeLayout adContainer = findViewById(R.id.adVieww);
        // The fixed 50dp-high format needs no screen-width calculation, unlike the AdMob banner.
        fanBanner = new com.facebook.ads.AdView(
                this,
                placementId,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
        );
        adContainer.addView(fanBanner);
        fanBanner.loadAd();
    }

    private void loadStartAppBanner() {
        RelativeLayout adContainer = findViewById(R.id.adVieww);
        BannerBase ad = new Banner(Servers.this);
        // Full width and content height, centred horizontally in the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(ad, params);
        ad.loadAd();
    }



    private void listenForConfigUpdates() {
        // Completes asynchronously and is scoped to this activity; a failure is ignored, and the
        // log only reports whether activation changed the active values.
        SplashActivity.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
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
        // Screen width in dp for the adaptive size API; for example, 720 px at density 2.0 gives
        // 360 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Servers.this, adWidth);
    }


    private void initRemoteConfig()
    {
        SplashActivity.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // One-hour minimum: repeat fetches within that window are answered from cached values.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);

        //set in app defaults
        SplashActivity.remoteConfig.setConfigSettingsAsync(configSettings.build());
        SplashActivity.remoteConfig.setDefaultsAsync(R.xml.defaults);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        // Must come before listenForConfigUpdates and showBanner, which both read
        // SplashActivity.remoteConfig.
        initRemoteConfig();
        listenForConfigUpdates();
        // Must follow setContentView so the inflated views exist to bind.
        ButterKnife.bind(Servers.this);

        Toolbar toolbar = findViewById(R.id.toolbarold);
        toolbar.setTitle("Servers");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // Pages are added in tab order before the adapter is attached: position 0 is the free list
        // and position 1 the VIP list.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new RegionListFragment(),"Free Server");
        pagerAdapter.addFragment(new ServerRegionFragment(),"Vip Server");
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page and keeps tab taps and swipes in sync.
        tabLayout.setupWithViewPager(viewPager);

        // Called without waiting for the fetch, so it uses the values active now.
        showBanner(null);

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
        super.onDestroy();
    }


}
