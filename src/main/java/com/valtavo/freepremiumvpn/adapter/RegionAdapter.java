package com.valtavo.freepremiumvpn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.api.data.Country;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.valtavo.freepremiumvpn.R;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;
import com.valtavo.freepremiumvpn.util.RewardCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists VIP regions. Tapping a row shows a rewarded ad from the network that remote config names,
 * and clickListener then opens MainVpnActivity for the selection. Row 0 is the fastest-server
 * entry.
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {

    ArrayList<Country> countries;
    private Activity activity;
    /**
     * Cleared on each tap and set by the video-completed callbacks of all three networks. Read
     * when a FAN or AdMob video closes; a completed StartApp video opens the region at once.
     */
    private boolean rewardGranted;
    private RewardCallback clickListener;
    private RewardedVideoAd admobRewardedAd;
    private com.facebook.ads.RewardedVideoAd fanRewardedAd;
    Country s_country;
    private FirebaseRemoteConfig remoteConfig;
    private StartAppAd startAppRewardedAd;
    private String logTag="RemoteConfigFragment";

    public RegionAdapter(ArrayList<Country> countries, Activity activity){
        this.countries = countries;
        this.activity = activity;
        // Created once the activity is known, so the ad has a context
        startAppRewardedAd = new StartAppAd(activity);
        // initRemoteConfig must run first because it assigns remoteConfig, which the next two
        // calls read. The fetch is asynchronous, so loadRewardedAd reads values already stored,
        // not the ones being fetched.
        initRemoteConfig();
        fetchRemoteConfig();
        loadRewardedAd(null);
    }
    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int view_type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false);
        return new RegionViewHolder(view);
    }

    public void setClickListener(RewardCallback listener){
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        s_country = countries.get(position);

        // Replaced on every bind. A failed ad still opens the region, so no ad being available
        // does not lock VIP rows.
        setClickListener(new RewardCallback() {
            @Override
            public void onRewardGranted() {
                MainVpnActivity.selectedCountry = RegionAdapter.this.s_country.getCountry();
                Intent intent = new Intent(activity, MainVpnActivity.class);
                intent.putExtra("c", RegionAdapter.this.s_country.getCountry());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RegionAdapter.this.activity.startActivity(intent);
            }

            @Override
            public void onAdFailed() {
                MainVpnActivity.selectedCountry = RegionAdapter.this.s_country.getCountry();
                Intent intent = new Intent(activity, MainVpnActivity.class);
                intent.putExtra("c", RegionAdapter.this.s_country.getCountry());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RegionAdapter.this.activity.startActivity(intent);
            }
        });

        Locale localeObj = new Locale("", s_country.getCountry());

        // Row 0 is the fastest-server entry, so its VIP label is hidden.
        if(position == 0){
            holder.flagImage.setImageResource(activity.getResources().getIdentifier("drawable/server12", null, activity.getPackageName()));
            holder.title.setText("Select Fastest Server");
            holder.limitText.setVisibility(View.GONE);
        }
        else {
            // Flag drawables are named by the lower-cased country code, e.g. "DE" maps to
            // drawable/de. getIdentifier returns 0 if none exists.
            holder.flagImage.setImageResource(activity.getResources().getIdentifier("drawable/"+s_country.getCountry().toLowerCase(), null, activity.getPackageName()));
            holder.title.setText(localeObj.getDisplayCountry());
            // Every row after the first is labelled VIP in the primary colour.
            holder.limitText.setText("VIP");
            holder.limitText.setTextColor(activity.getResources().getColor(R.color.primary));
            holder.limitText.setVisibility(View.VISIBLE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             // The tapped row's country is stored before the ad is shown. The launch comes from
             // clickListener, or comes directly when no AdMob or FAN ad is loaded.
             RegionAdapter.this.s_country = countries.get(holder.getAdapterPosition());
             MainVpnActivity.selectedCountry = RegionAdapter.this.s_country.getCountry();
                showRewardedAd(null);

            }
        });
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView limitText;
        ImageView flagImage;

        public RegionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.region_title);
            limitText = itemView.findViewById(R.id.region_limit);
            flagImage = itemView.findViewById(R.id.country_flag);
        }
    }

    public interface RewardMarker {

    }

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.defaults);
    }

    private void showRewardedAd(String[] ad_string) {

        // admob and fan show the ad preloaded by loadRewardedAd. startapp loads a new ad and shows
        // it as soon as it arrives. Any other value opens the region with no ad.
        rewardGranted = false;
        String firebaseConfig = remoteConfig.getString("lihatreward_rejo");

        switch (firebaseConfig) {
            case "lihatreward_admob":
                showAdmobRewarded();
                break;
            case "lihatreward_fan":
                showFanRewarded();
                break;
            case "lihatreward_startapp":
                loadStartAppRewarded();
                break;
            default:
                System.out.println("no match");
                launchMainActivity();
        }
    }

    /**
     * For admob and fan, the ad preloaded here is the one showRewardedAd uses later, so this key
     * and "lihatreward_rejo" are read as a pair.
     */
    private void loadRewardedAd(String[] ad_string) {
        String firebaseConfig = remoteConfig.getString("loadreward_rejo");

        switch (firebaseConfig) {
            case "loadreward_admob":
                loadAdmobRewarded();
                break;
            case "loadreward_fan":
                loadFanRewarded();
                break;
            case "loadreward_startapp":
                startAppRewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
                break;
            default:
                System.out.println("no match");
        }
    }

    /**
     * A new StartAppAd is loaded on each tap and shown when it arrives. A completed video sets
     * rewardGranted and opens the region, and a failed load goes to onAdFailed.
     */
    private void loadStartAppRewarded() {
        final StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                rewardGranted = true;
                clickListener.onRewardGranted();
            }
        });

            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    startAppAd.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    clickListener.onAdFailed();
                }
            };

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO,adEventListener);
    }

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

    /**
     * Uses the SDK's rewarded instance. It is called again after each close, so the next tap can
     * find an ad ready.
     */
    private void loadAdmobRewarded() {
        String id = remoteConfig.getString("reward_unit_admob");
            admobRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
            admobRewardedAd.loadAd(id, new AdRequest.Builder().build());
    }

    /**
     * Creates a new FAN ad on each call. It reloads itself when a video closes, so an ad is ready
     * for the next tap. A failed load opens nothing: the next tap finds no ad and opens the region.
     */
    public void loadFanRewarded() {
        String id = remoteConfig.getString("reward_unit_fan");
        fanRewardedAd = new com.facebook.ads.RewardedVideoAd(activity, id);
        com.facebook.ads.RewardedVideoAdListener rewardedVideoAdListener = new com.facebook.ads.RewardedVideoAdListener() {
            @Override public void onError(com.facebook.ads.Ad ad, AdError error) {

            }

            @Override public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override public void onRewardedVideoCompleted() {
                rewardGranted = true;

            }

            // A completed video opens the region through clickListener. Closing early shows a
            // notice and opens nothing. Either way the next ad is requested.
            @Override
            public void onRewardedVideoClosed() {
                if(rewardGranted){
                    clickListener.onRewardGranted();
                }else {
                    Toast.makeText(activity, "Please close video util finish", Toast.LENGTH_SHORT).show();
                }

                loadFanRewarded();
            }
        };
        fanRewardedAd.loadAd(
                fanRewardedAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());

    }

    /**
     * Launches without a reward, using the same extra and flags as the callbacks. Used when no
     * AdMob or FAN ad is loaded, or no network is named.
     */
    private void launchMainActivity() {
        MainVpnActivity.selectedCountry = s_country.getCountry();
        Intent intent = new Intent(activity, MainVpnActivity.class);
        intent.putExtra("c", s_country.getCountry());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void showAdmobRewarded() {
        // If no ad is preloaded or loaded, the region opens directly, so a slow or failed preload
        // does not block the user.
        if (admobRewardedAd != null && admobRewardedAd.isLoaded()) {
            admobRewardedAd.show();

            admobRewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                // A completed video opens the region, while closing early only shows a notice. The
                // next ad is requested afterwards.
                @Override
                public void onRewardedVideoAdClosed() {
                    if(rewardGranted){
                        clickListener.onRewardGranted();
                    }else {
                        Toast.makeText(activity, "Please close video util finish", Toast.LENGTH_SHORT).show();
                    }

                    loadAdmobRewarded();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                // Only the reload after a close can fail here. It opens nothing: the next tap finds
                // no ad and opens the region directly.
                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                }

                @Override
                public void onRewardedVideoCompleted() {
                    rewardGranted = true;

                }
            });


        } else  {

            launchMainActivity();
        }
    }

    public void showFanRewarded() {

        // Only a loaded ad that is not invalidated is shown. Its reward and close handling come
        // from the listener set in loadFanRewarded. If no valid ad is loaded, the region opens
        // directly.
        if (fanRewardedAd != null && fanRewardedAd.isAdLoaded()) {
            if (fanRewardedAd.isAdInvalidated()) {
                launchMainActivity();
                return;
            }
            fanRewardedAd.show();
        } else {
            launchMainActivity();
        }
    }




}
