/*
 * Base activity for the VPN screen. It drives the connect button, status text, connection timer
 * and speed labels from the state that HydraSdk reports, and chooses banner, interstitial and
 * native ads by string values read from Firebase Remote Config. Subclasses supply the VPN side
 * through abstract hooks: the connected check, disconnect, server data and IP, and onAdDismissed,
 * which every interstitial path calls when it ends. A connect tap checks the state, then either
 * opens the disconnect dialog or refreshes the state and runs an interstitial whose end hands
 * control back to the subclass. onResume starts a ten-second state poll on the main looper when
 * connected, and onPause stops it.
 */
package com.valtavo.freepremiumvpn.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerBase;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valtavo.freepremiumvpn.R;
import com.valtavo.freepremiumvpn.utils.BSNative;
import com.valtavo.freepremiumvpn.utils.DataFormatter;
import com.valtavo.freepremiumvpn.utils.NativeAdListener;
import com.valtavo.freepremiumvpn.utils.NativeAds;

import styledtoast.core.api.StyledToast;

/**
 * Left abstract so subclasses must supply the VPN hooks and also onNavigationItemSelected, which
 * the implemented interface requires but this class does not define.
 */
public abstract class UserVpnActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    protected static final String logTag = MainVpnActivity.class.getSimpleName();
    protected Toolbar toolbar;
    TextView timerTextView;
    /**
     * Flag that is either 0 or 1. startTimer records a new base time only while it is 0, and the
     * IDLE branch of refreshVpnState sets it back to 0.
     */
    private int timerStarted = 0;
    /**
     * Counts the 300 ms steps of the connecting thread and is pushed into the progress bar. It
     * only grows here.
     */
    int progressTicks = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Posts from the progress worker thread therefore run on the UI thread.
     */
    Handler progressHandler = new Handler();
    private Handler timerHandler = new Handler();
    /**
     * uptimeMillis value taken when the timer starts. The displayed duration is measured against
     * it.
     */
    private long timerBaseTime = 0;

    long sessionElapsedMillis = 0;
    long accumulatedMillis = 0;
    /**
     * Sum of accumulatedMillis and the current session. Because accumulatedMillis stays 0 in this
     * class, it equals sessionElapsedMillis.
     */
    long totalElapsedMillis = 0;
    /**
     * One-shot guard for the connected toast. The CONNECTED branch clears it after the first
     * toast, and the disconnect button sets it again so the next connection shows the toast once
     * more.
     */
    boolean showConnectedToast = true;
    TextView uploading_speed_textview;
    TextView downloading_speed_textview;
    TextView connectedMessage;
    TextView server_ip;


    /**
     * Last state delivered by HydraSdk.getVpnState. It is read by updateConnectButtonState and
     * also by the progress worker thread as its loop condition.
     */
    VPNState vpnState;
    /**
     * Static, so it holds the menu most recently inflated by any instance, not just this one.
     */
    public static Menu optionsMenu;

    ProgressBar connectionProgressBar;

    TextView connectionStateTextView;


    ImageView connectButton;


    ImageView imgGif;

    /**
     * Runs before onCreate, so no layout or remote config is available yet at this point.
     */
    public UserVpnActivity() {
        // Creating a startapp instance
        StartAppAd startAppAd = new StartAppAd(this);
    }


    private InterstitialAd fanInterstitialAd;
    private AdView fanBannerAdView;

    /**
     * Loads the FAN interstitial on demand at tap time and shows it as soon as it arrives, so the
     * connect flow waits for the network here. A load error and a dismissal both call
     * onAdDismissed, so the flow continues on either outcome.
     */
    private void loadFanInterstitialAd() {
        String adUnit = SplashActivity.remoteConfig.getString("inter_unit_fan");
        fanInterstitialAd = new InterstitialAd(this, adUnit);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                onAdDismissed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fanInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdDismissed();
            }
        };
        // The listener has to be attached through the load config, because the callbacks above are
        // how this path ever reaches onAdDismissed.
        fanInterstitialAd.loadAd(fanInterstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Creates a fresh StartAppAd on each call. The ad being hidden and the ad not being displayed
     * both lead to onAdDismissed, so the connect flow continues whether or not an ad appeared.
     */
    private void showStartAppInterstitial() {
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                onAdDismissed();
            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                onAdDismissed();
            }
        });
    }

    /**
     * Fetches and activates asynchronously. getString calls made in onCreate right after this
     * return the values that were active before the fetch completes, meaning the defaults or an
     * earlier activation. The logged Boolean is the task result of fetchAndActivate.
     */
    private void fetchRemoteConfig() {
        SplashActivity.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d("RemoteConfigFragment", "Config params updated: " + task.getResult());
                }
            }
        });
    }


    // Method to get adaptive BannerSize
    private AdSize getAdaptiveBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels for the adaptive size. For example, 1080
        // px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        // Return an Anchored Adaptive Banner ad size with the specified width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests one native ad. The listener is empty, so the result is used only through the static
     * NativeAds.isLoaded and getNativeAd checks in the exit and disconnect dialogs.
     */
    private void loadNativeAd() {
        String unit = SplashActivity.remoteConfig.getString("native_unit_admob");

        NativeAds.Builder builder = new NativeAds.Builder(this);
        builder.setUnitId(unit);
        builder.setCount(1);
        builder.setListener(new NativeAdListener() {
            @Override
            public void onNativeAdLoaded() {
            }
        });
        builder.load();

    }


    com.google.android.gms.ads.AdView adMobBannerView;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitialAd;


    /**
     * Preloads the AdMob interstitial in onCreate. showAdMobInterstitial later shows it only if it
     * has finished loading.
     */
    private void loadAdMobInterstitial() {
        String adUnit = SplashActivity.remoteConfig.getString("inter_unit_admob");
        adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitialAd.setAdUnitId(adUnit);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitialAd.loadAd(adRequest);
    }

    /**
     * Must run before any getString in onCreate, because it assigns the shared
     * SplashActivity.remoteConfig. With a 3600 second minimum interval, a fetch made within an
     * hour of the last successful one is served from cache. Both the settings call and the
     * defaults call are asynchronous.
     */
    private void initRemoteConfig() {
        SplashActivity.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        SplashActivity.remoteConfig.setConfigSettingsAsync(configSettings.build());
        SplashActivity.remoteConfig.setDefaultsAsync(R.xml.defaults);
    }

    /**
     * Opened from the back button. The native ad slot is filled only if an ad has already loaded;
     * otherwise it is left as inflated.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        dialogBuilder.setView(alertView);
        dialogBuilder.setCancelable(true);

        AlertDialog dialog = dialogBuilder.create();

        BSNative bannerView = alertView.findViewById(R.id.native_view);
        if (NativeAds.isLoaded()) {
            bannerView.setNativeAd(NativeAds.getNativeAd());
        }


        Button cancelBtn = alertView.findViewById(R.id.cancel_button);
        Button exitBtn = alertView.findViewById(R.id.close_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process instead of finishing the activity.
                System.exit(0);
            }
        });

        View rateBtn = alertView.findViewById(R.id.button_rate);
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever URI R.string.rateapp holds with ACTION_VIEW. startActivity throws
                // ActivityNotFoundException if no app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateapp)));
                startActivity(intent);
            }
        });

        View shareBtn = alertView.findViewById(R.id.button_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is built from the app name and the package name, so it follows
                // the installed package.
                intent.putExtra(Intent.EXTRA_TEXT, "Download " + getString(R.string.app_name) + " for Whatsapp in : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        dialog.show();
    }


    /**
     * Adds the banner at child index 0 of the adVieww container, which draws it beneath any later
     * children. All listener callbacks are empty.
     */
    private void loadAdMobBanner() {
        String adUnit = SplashActivity.remoteConfig.getString("banner_unit_admob");
        RelativeLayout layout = findViewById(R.id.adVieww);
        adMobBannerView = new com.google.android.gms.ads.AdView(this);
        adMobBannerView.setAdUnitId(adUnit);
        adMobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        layout.addView(adMobBannerView, 0);
        AdSize adSize = getAdaptiveBannerSize();
        // The size is set before loadAd because an AdMob AdView needs an ad size before it can
        // load.
        adMobBannerView.setAdSize(adSize);
        adMobBannerView.loadAd(adRequest);
    }

    private void loadFanBanner() {
        String adUnit = SplashActivity.remoteConfig.getString("banner_unit_fan");
        RelativeLayout layout = findViewById(R.id.adVieww);
        // Uses a fixed 50 dp high FAN banner rather than the adaptive width computed for AdMob.
        fanBannerAdView = new AdView(this, adUnit, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layout.addView(fanBannerAdView);
        fanBannerAdView.loadAd();
    }


    private void loadStartAppBanner() {
        RelativeLayout layout = findViewById(R.id.adVieww);
        BannerBase startAppBanner = new Banner(this);
        // The banner fills the container width, wraps its height and is centred horizontally.
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(startAppBanner, bannerParameters);
        startAppBanner.loadAd();
    }

    private void showAdMobInterstitial() {
        // If no ad was preloaded or it is not ready yet, onAdDismissed runs at once, so the
        // connect flow never waits on an ad.
        if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
            adMobInterstitialAd.show();

            // The listener is set only after show(). Closing, clicking and a load failure each
            // call onAdDismissed, and a failure also requests a fresh ad for the next tap.
            adMobInterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    onAdDismissed();
                }

                public void onAdFailedToLoad(int errorCode) {
                    onAdDismissed();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitialAd.loadAd(adRequest);
                }

                public void onAdClicked() {
                    onAdDismissed();
                }
            });
        } else
            onAdDismissed();

    }

    /**
     * Hook where the subclass resumes the connect flow. It is reached from every interstitial
     * path, including unknown config values and ads that are not ready.
     */
    protected abstract void onAdDismissed();

    protected abstract void disconnectVpn();

    /**
     * The disconnect button calls disconnectVpn, re-arms the connected toast and shows "VPN
     * Disconnected" right after the call returns, without waiting for a state change. The native
     * ad is used only if it has already loaded.
     */
    protected void showDisconnectionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.vpn_disconnection_dialiog, null);

        dialogBuilder.setView(alertView);
        dialogBuilder.setCancelable(true);

        AlertDialog dialog = dialogBuilder.create();

        BSNative bannerView = alertView.findViewById(R.id.native_view);
        if (NativeAds.isLoaded()) {
            bannerView.setNativeAd(NativeAds.getNativeAd());
        }

        Button cancelBtn = alertView.findViewById(R.id.cancel_button);
        Button disconnectBtn = alertView.findViewById(R.id.disconnect_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        disconnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectVpn();
                showConnectedToast = true;
                StyledToast.makeText(UserVpnActivity.this, "VPN Disconnected", Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reports the answer through the callback. onConnectBtnClick uses it to choose between
     * disconnecting and connecting, and onResume uses it to decide whether to poll.
     */
    protected abstract void checkConnectedState(final Callback<Boolean> callback);

    protected abstract void refreshServerData();

    /**
     * The callback may arrive off the UI thread, which is why refreshVpnState wraps setServerIp in
     * runOnUiThread.
     */
    protected abstract void observeServerIp(final Callback<String> callback);

    protected void hideConnectionProgress() {
        connectionProgressBar.setVisibility(View.GONE);
        connectionStateTextView.setVisibility(View.VISIBLE);
    }

    /**
     * super is not called, so back never closes the activity directly; leaving goes only through
     * the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Takes the view argument without using it. When connected, it opens the disconnect dialog.
     * Otherwise it refreshes the state and then runs the configured interstitial, whose end
     * reaches onAdDismissed.
     */
    public void onConnectBtnClick(View view) {
        checkConnectedState(new Callback<Boolean>() {
            @Override
            public void success(Boolean isConnected) {
                if (isConnected) {
                    showDisconnectionDialog();
                } else {
                    refreshVpnState();
                    showInterstitialByConfig(null);
                }
            }

            @Override
            public void failure(HydraException e) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The order matters: the layout is set before views are looked up, and remote config is
     * initialised before the first getString. The ad calls below read whatever config values are
     * active at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        initRemoteConfig();
        fetchRemoteConfig();

        ButterKnife.bind(this);

        String interKlik = SplashActivity.remoteConfig.getString("klik_rejo");
        // Integer.parseInt throws NumberFormatException, ending onCreate, if the value is not a
        // decimal integer.
        int interstialKlik = Integer.parseInt(interKlik);


        LinearLayout sel = findViewById(R.id.select_server);
        sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserVpnActivity.this, Servers.class));
            }
        });

        // Banner, interstitial preload and native ad are all started only after the layout exists,
        // since the banners attach to adVieww.
        showBannerByConfig(null);
        loadInterstitialByConfig(null);
        loadNativeAd();
        setSupportActionBar(toolbar);
    }


    /**
     * Only load_admob preloads anything here. The FAN and StartApp interstitials load at show time
     * in showInterstitialByConfig, so their cases need nothing at this point.
     */
    private void loadInterstitialByConfig(String args[]) {


        String interValue = SplashActivity.remoteConfig.getString("loadinterad_rejo");
        switch (interValue) {
            case "load_admob":
                loadAdMobInterstitial();
                break;
            case "load_fan":
                break;
            case "load_startapp":
                break;
            default:
                System.out.println("no match");
                break;
        }

    }


    /**
     * The two keys are read independently. inter_admob shows an ad only if loadinterad_rejo was
     * load_admob in onCreate, since only that path creates adMobInterstitialAd. Any value not
     * listed here shows no ad and goes straight to onAdDismissed.
     */
    private void showInterstitialByConfig(String args[]) {
        String interValue = SplashActivity.remoteConfig.getString("showinterad_rejo");
        switch (interValue) {
            case "inter_admob":
                showAdMobInterstitial();
                break;
            case "inter_fan":
                // This path loads and then shows on arrival, so onAdDismissed runs only after the
                // network answers or fails.
                loadFanInterstitialAd();
                break;
            case "inter_startapp":
                showStartAppInterstitial();
                break;
            default:
                System.out.println("no match");
                onAdDismissed();
                break;
        }
    }


    /**
     * Places one banner into adVieww depending on the value. Any other value leaves the container
     * empty.
     */
    private void showBannerByConfig(String args[]) {
        String bannerValue = SplashActivity.remoteConfig.getString("bannerad_rejo");
        switch (bannerValue) {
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
                break;
        }
    }


    /**
     * Looks up a drawable named after the lowercased selected country. For example, "US" looks for
     * the drawable "us". The icon is left unchanged when selectedCountry is null or empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        if (MainVpnActivity.selectedCountry != null && !MainVpnActivity.selectedCountry.equalsIgnoreCase("")) {
            optionsMenu.findItem(R.id.action_glob).setIcon(getResources().getIdentifier(MainVpnActivity.selectedCountry.toLowerCase(), "drawable", getPackageName()));
        }

        return true;
    }

    /**
     * Only the action_glob item is handled here, by opening Servers; all other items fall through
     * to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_glob) {
            startActivity(new Intent(UserVpnActivity.this, Servers.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Besides removing the poll, stopStatusPolling also runs one state refresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopStatusPolling();
    }

    /**
     * Polling restarts only if the check reports connected. A failure is ignored, which leaves
     * polling off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkConnectedState(new Callback<Boolean>() {
            @Override
            public void success(Boolean isConnected) {
                if (isConnected) {
                    startStatusPolling();
                }
            }

            @Override
            public void failure(HydraException e) {
            }
        });
    }

    /**
     * Sets the button and status images from vpnState. PAUSED and CONNECTING_PERMISSIONS match no
     * branch and change nothing here.
     */
    protected void updateConnectButtonState() {


        if (vpnState == VPNState.IDLE) {
            Glide.with(this).load(R.drawable.icon_connect).into(connectButton);
            Glide.with(this).load(R.drawable.ic_connect_start).into(imgGif);
            connectButton.setVisibility(View.VISIBLE);
            connectedMessage.setVisibility(View.INVISIBLE);
        } else if (vpnState == VPNState.CONNECTING_VPN || vpnState == VPNState.CONNECTING_CREDENTIALS) {
            imgGif.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.networks).into(imgGif);
            connectButton.setVisibility(View.INVISIBLE);
            connectedMessage.setVisibility(View.INVISIBLE);
        } else if (vpnState == VPNState.CONNECTED) {
            Glide.with(this).load(R.drawable.icon_disconnect).into(connectButton);
            Glide.with(this).load(R.drawable.ic_connected).into(imgGif);
            connectButton.setVisibility(View.VISIBLE);
            connectedMessage.setVisibility(View.VISIBLE);
            // Shows the toast only for the first CONNECTED update after the flag is set.
            if (showConnectedToast) {
                StyledToast.makeText(UserVpnActivity.this, "VPN Connected Successfully", Toast.LENGTH_SHORT).show();
                showConnectedToast = false;
            }
        }
    }

    /**
     * Each call starts a new worker thread. It loops while vpnState is one of the two connecting
     * states and ends once refreshVpnState stores another state. In CONNECTING_PERMISSIONS the
     * loop condition is already false, so the thread ends at once and only the bar's visibility
     * changes.
     */
    protected void startConnectingProgress() {
        connectionProgressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (vpnState == VPNState.CONNECTING_VPN || vpnState == VPNState.CONNECTING_CREDENTIALS) {
                    progressTicks += 1;
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectionProgressBar.setProgress(progressTicks);
                        }
                    });
                    try {
                        // Steps every 300 ms, so 10 seconds of connecting adds about 33 ticks.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Bound explicitly to the main looper, so polling runs on the UI thread whatever thread builds
     * the handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself 10000 ms later, so the poll repeats until removeCallbacks clears it.
     */
    final Runnable statusPollRunnable = new Runnable() {
        @Override
        public void run() {
            refreshVpnState();
            refreshServerData();
            mainHandler.postDelayed(statusPollRunnable, 10 * 1000);
        }
    };

    /**
     * Removing first keeps a second start from running two chains at once. post makes the first
     * poll run on the next loop turn, without waiting ten seconds.
     */
    protected void startStatusPolling() {
        stopStatusPolling();
        mainHandler.post(statusPollRunnable);
    }

    protected void stopStatusPolling() {
        mainHandler.removeCallbacks(statusPollRunnable);
        refreshVpnState();
    }

    /**
     * Only the first call after a reset sets the base, so repeated CONNECTED polls leave the count
     * running. The timer counts from the first CONNECTED state this activity sees.
     */
    protected void startTimer() {
        if (timerStarted == 0) {
            timerBaseTime = SystemClock.uptimeMillis();
            timerHandler.postDelayed(timerRunnable, 0);
        }
        timerStarted = 1;
    }

    /**
     * Splits the total into fields. For example, 3725000 ms gives 3725 s, then 62 min and 1 h.
     * Taking the remainders gives 5 s and 2 min, shown as "01:02:05".
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            sessionElapsedMillis = SystemClock.uptimeMillis() - timerBaseTime;
            totalElapsedMillis = accumulatedMillis + sessionElapsedMillis;
            int secs = (int) (totalElapsedMillis / 1000);
            int mins = secs / 60;
            int hours = mins / 60;
            secs = secs % 60;
            mins = mins % 60;

            timerTextView.setText(String.format("%02d", hours)
                    + ":" + String.format("%02d", mins) + ":"
                    + String.format("%02d", secs));

            // Reposts with zero delay, so it runs again on the next message loop turn until the
            // IDLE branch removes it.
            timerHandler.postDelayed(this, 0);
        }
    };

    /**
     * Requests the state asynchronously and updates the UI in the callback. observeServerIp is
     * called right after the request regardless of that result. A failure leaves vpnState and the
     * UI unchanged.
     */
    protected void refreshVpnState() {
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(VPNState state) {
                vpnState = state;
                switch (state) {
                    case IDLE:
                        uploading_speed_textview.setText("0 B");
                        downloading_speed_textview.setText("0 B");
                        // IDLE resets the labels, stops the timer and clears timerStarted, so the
                        // next connection starts counting from a fresh base.
                        server_ip.setText(R.string.default_server_ip_text);
                        updateConnectButtonState();
                        connectButton.setEnabled(true);
                        connectionStateTextView.setText(R.string.disconnected);
                        timerTextView.setVisibility(View.GONE);
                        timerHandler.removeCallbacks(timerRunnable);
                        timerStarted = 0;
                        hideConnectionProgress();
                        break;
                    case CONNECTED:
                        updateConnectButtonState();
                        connectButton.setEnabled(true);
                        connectionStateTextView.setText(R.string.connected);
                        // Safe to repeat on every poll because startTimer ignores calls while
                        // timerStarted is 1.
                        startTimer();
                        timerTextView.setVisibility(View.VISIBLE);
                        hideConnectionProgress();
                        break;
                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        updateConnectButtonState();
                        connectionStateTextView.setText(R.string.connecting);
                        connectButton.setEnabled(false);
                        timerTextView.setVisibility(View.GONE);
                        // A connecting state seen on each poll starts another progress thread.
                        startConnectingProgress();
                        break;
                    case PAUSED:
                        // PAUSED sets a background resource instead of loading an image through
                        // Glide like the other states.
                        connectButton.setBackgroundResource(R.drawable.icon_connect);
                        connectionStateTextView.setText(R.string.paused);
                        break;
                }
            }

            @Override
            public void failure(HydraException e) {

            }
        });

        observeServerIp(new Callback<String>() {

            @Override
            public void success(final String serverIp) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setServerIp(serverIp);
                    }
                });
            }

            @Override
            public void failure(HydraException e) {
            }
        });
    }

    /**
     * Parameters come download first, then upload; each is formatted and routed to its own label.
     */
    protected void updateSpeedLabels(long downloadSpeed, long uploadedSpeed) {
        String downloadSpeedStr = DataFormatter.formatSpeed(downloadSpeed, false);
        String uploadedSpeedStr = DataFormatter.formatSpeed(uploadedSpeed, false);

        uploading_speed_textview.setText(uploadedSpeedStr);
        downloading_speed_textview.setText(downloadSpeedStr);
    }

    /**
     * Unlimited plans skip formatting entirely.
     */
    protected void updateTrafficLabels(RemainingTraffic trafficLimit) {
        if (!trafficLimit.isUnlimited()) {
            String used = DataFormatter.formatTraffic(trafficLimit.getTrafficUsed()) + "Mb";
            String limit = DataFormatter.formatTraffic(trafficLimit.getTrafficLimit()) + "Mb";
        }
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on the UI thread through runOnUiThread from refreshVpnState.
     */
    protected void setServerIp(String serverIp) {
        server_ip.setText(serverIp);
    }


}
