/*
 * Lists countries in a RecyclerView, showing row 0 as a fastest-server entry and every other row
 * by flag and localized name. Tapping a row records the country in
 * MainVpnActivity.selectedCountry, builds targetIntent and hands control to the interstitial
 * network named by a Remote Config value. Each network path ends by starting targetIntent, either
 * after its ad or at once when no ad is shown. The constructor sets up Remote Config, starts a
 * fetch and may preload an AdMob ad, and all three read the shared remoteConfig field, so their
 * order matters.
 */
package com.valtavo.freepremiumvpn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.api.data.Country;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valtavo.freepremiumvpn.R;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;

import java.util.ArrayList;
import java.util.Locale;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    ArrayList<Country> countries;
    private Activity activity;
    /**
     * Created only when loadinterad_rejo is load_admob. Otherwise it stays null, and
     * showAdmobInterstitial opens the server at once.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Replaced by a new ad on every tap that takes the inter_fan path.
     */
    private com.facebook.ads.InterstitialAd fanInterstitial;
    /**
     * Written by each tap and read by every ad callback. A second tap before a callback fires
     * replaces it, so the callback opens the most recently tapped country.
     */
    Intent targetIntent;
    FirebaseRemoteConfig remoteConfig;
    String logTag = "RemoteConfigFragment";

    public ServerListAdapter(ArrayList<Country> countries, Activity activity){
        this.countries = countries;
        this.activity = activity;

        // Must run first, because fetchRemoteConfig and loadInterstitial both dereference
        // remoteConfig.
        initRemoteConfig();
        fetchRemoteConfig();
        // The fetch started above completes asynchronously, so this reads the values already
        // active, such as the XML defaults or an earlier activation, not the ones being fetched
        // now.
        loadInterstitial(null);
    }

    @Override
    public int getItemCount() {
        // Row 0 counts as an entry like the others: it shows the fastest-server label but still
        // takes its country code from the list's first element.
        return countries.size();
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int view_type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_free, parent, false);
        return new ServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        // Captured as final, so the click handler uses the country bound to this row at bind time.
        final Country country = countries.get(position);
        // A Locale with no language and only a country code gives a display name in the device
        // language, e.g. "DE" gives "Germany" on an English device.
        Locale localeObj = new Locale("", country.getCountry());
        if(position == 0){
            holder.flagImage.setImageResource(activity.getResources().getIdentifier("drawable/server12", null, activity.getPackageName()));
            holder.title.setText("Select Fastest Server");
            holder.limitIcon.setVisibility(View.GONE);
        }
        else {
            // The flag drawable is found by the lower-cased code, e.g. "US" looks up drawable/us.
            // getIdentifier returns 0 when no such drawable exists.
            holder.flagImage.setImageResource(activity.getResources().getIdentifier("drawable/"+country.getCountry().toLowerCase(), null, activity.getPackageName()));
            holder.title.setText(localeObj.getDisplayCountry());
            holder.limitIcon.setImageResource(R.drawable.server_signal_1);
            // Holders are recycled, so visibility is set explicitly here. A holder reused from row
            // 0 would otherwise keep the icon hidden.
            holder.limitIcon.setVisibility(View.VISIBLE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Set before any ad runs, so the selection is recorded even while an ad is
                    // still loading or showing.
                    MainVpnActivity.selectedCountry = country.getCountry();
                    ServerListAdapter.this.targetIntent = new Intent(activity, MainVpnActivity.class);
                    ServerListAdapter.this.targetIntent.putExtra("c", country.getCountry());
                    // CLEAR_TOP closes any activities above an existing MainVpnActivity in the
                    // task instead of stacking a second copy on top.
                    ServerListAdapter.this.targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ServerListAdapter.this.targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The intent is complete before this call, because every ad path, including
                    // the no-match default, starts it.
                    ServerListAdapter.this.showInterstitial(null);
                }

        });

    }


    /**
     * Looks up the three child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView limitIcon;
        ImageView flagImage;

        public ServerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.region_title);
            limitIcon = itemView.findViewById(R.id.region_limit);
            flagImage = itemView.findViewById(R.id.country_flag);
        }
    }

    public interface SelectionMarker {

    }

    /**
     * With a 3600-second minimum interval, a fetchAndActivate within an hour of the last fetch
     * reuses cached values. Keys never fetched fall back to the XML defaults.
     */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.defaults);
    }

    // Only the AdMob network needs its interstitial loaded ahead of time
    private void loadInterstitial(String[] ad_string) {
        String firebaseConfig = remoteConfig.getString("loadinterad_rejo");

        switch (firebaseConfig) {
            case "load_admob":
                loadAdmobInterstitial();
                break;
            case "load_fan":
                break;
            case "load_startapp":
                break;
            // Any other value preloads nothing, so a later inter_admob tap finds admobInterstitial
            // null and opens the server directly. The load and show keys are read separately and
            // can disagree.
            default:
                System.out.println("no match");
        }
    }

    /**
     * The value picks the show path. inter_admob uses the preloaded ad, inter_fan loads and then
     * shows, and inter_startapp shows directly. Any other value opens the server with no ad.
     */
    private void showInterstitial(String[] ad_string) {

        String firebaseConfig = remoteConfig.getString("showinterad_rejo");

        switch (firebaseConfig) {
            case "inter_admob":
                showAdmobInterstitial();
                break;
            case "inter_fan":
                loadFanInterstitial();
                break;
            case "inter_startapp":
                showStartAppInterstitial();
                break;
            default:
                System.out.println("no match");
                activity.startActivity(targetIntent);
        }
    }

    /**
     * The result is only logged, and a failure leaves the active values in place. Values activated
     * here affect later reads, such as the next tap's showinterad_rejo, but not the preload
     * already done in the constructor.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(logTag, "Config params updated: " + updated);
                        }
                    }
                });
    }

    private void loadAdmobInterstitial() {
        // The unit id comes from Remote Config, so changing the key changes which ad unit is
        // requested.
        String id = remoteConfig.getString("inter_unit_admob");
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Loads a new FAN ad on each tap and shows it when it arrives. Navigation follows either when
     * the ad is dismissed or when loading fails.
     */
    private void loadFanInterstitial() {

        String id = remoteConfig.getString("inter_unit_fan");
        fanInterstitial = new com.facebook.ads.InterstitialAd(activity, id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override public void onInterstitialDismissed(com.facebook.ads.Ad ad) {


                activity.startActivity(ServerListAdapter.this.targetIntent);

            }

            @Override public void onError(com.facebook.ads.Ad ad, AdError adError) {

                activity.startActivity(ServerListAdapter.this.targetIntent);

            }

            @Override public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Shown as soon as the load completes, so nothing opens until the network answers.
                fanInterstitial.show();
            }

            @Override public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        };

        fanInterstitial.loadAd(
                fanInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }
    /**
     * Shows a StartApp ad without a separate load step. adHidden fires after a shown ad closes,
     * and adNotDisplayed fires when none could be shown. Both start targetIntent.
     */
    private void showStartAppInterstitial() {

        StartAppAd startapp = new StartAppAd(activity);

            AdDisplayListener adDisplayListener = new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {

                    activity.startActivity(ServerListAdapter.this.targetIntent);
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {



                    activity.startActivity(ServerListAdapter.this.targetIntent);
                }
            };
        startapp.showAd(adDisplayListener);


    }
    private void showAdmobInterstitial() {

        // With no ad preloaded or ready, navigation goes straight through instead of waiting.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();

            // The listener is attached only after show, so it governs this display and any loads
            // made after it.
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {

                    activity.startActivity(ServerListAdapter.this.targetIntent);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobInterstitial.loadAd(adRequest);

                }
                @Override
                public void onAdClicked() {


                }
                @Override
                public void onAdClosed() {

                    // Closing the ad starts the intent built by the tap that showed it.
                    activity.startActivity(ServerListAdapter.this.targetIntent);

                }

            });


        } else  {
            activity.startActivity(ServerListAdapter.this.targetIntent);

        }
    }

}
