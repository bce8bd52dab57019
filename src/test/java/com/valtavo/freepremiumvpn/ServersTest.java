/*
 * Checks the server list opened from the main screen: its two tabs and their rows, what a free
 * pick and a VIP pick send back, and how rewarded video ads gate a VIP pick under different remote
 * values. A pick returns an intent that carries the country code in the extra "c". A VIP pick also
 * writes MainVpnActivity.selectedCountry, so later connects in the same app use that country. The
 * helpers find each tab's RecyclerView by fragment type and tap or read its rows by adapter
 * position.
 */
package com.valtavo.freepremiumvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.tabs.TabLayout;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;
import com.valtavo.freepremiumvpn.activity.Servers;
import com.valtavo.freepremiumvpn.activity.UserVpnActivity;
import com.valtavo.freepremiumvpn.fragments.RegionListFragment;
import com.valtavo.freepremiumvpn.fragments.ServerRegionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServersTest extends AppTest {

    @Test
    public void serverListHasFreeAndVipTabs() {
        Servers servers = openServers(startApp());

        assertEquals("Servers", ((Toolbar) servers.findViewById(R.id.toolbarold)).getTitle());
        TabLayout tabs = servers.findViewById(R.id.tabLayout);
        assertEquals("Free Server", tabs.getTabAt(0).getText());
        assertEquals("Vip Server", tabs.getTabAt(1).getText());
        // countries.csv: US 3, DE 0, GB 2, FR 1, JP 0, NL 4 servers
        assertEquals("United Kingdom", rowTitle(list(servers, RegionListFragment.class), 1));
        assertEquals("Japan", rowTitle(list(servers, RegionListFragment.class), 2));
        assertEquals(3, list(servers, RegionListFragment.class).getAdapter().getItemCount());
        // Position 0 of the VIP tab is the fastest-server row, so its countries start at position
        // 1.
        assertEquals("Select Fastest Server", rowTitle(list(servers, ServerRegionFragment.class), 0));
        assertEquals("France", rowTitle(list(servers, ServerRegionFragment.class), 2));
        assertEquals(4, list(servers, ServerRegionFragment.class).getAdapter().getItemCount());
        assertTrue(((RelativeLayout) servers.findViewById(R.id.adVieww)).getChildAt(0) instanceof AdView);

        ActionBar bar = servers.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainVpnActivity.class.getName(), servers.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void freePickBringsTheMainScreenBackWithThatCountry() {
        Servers servers = openServers(startApp());

        click(list(servers, RegionListFragment.class), 1);
        Intent back = next(servers);
        // A free pick sends the code back at once, with no ad in between.
        assertEquals("GB", back.getStringExtra("c"));
        MainVpnActivity main = open(MainVpnActivity.class, back);

        // Opening the main screen with that intent sets the globe item's icon to the country's
        // flag; optionsMenu is static on UserVpnActivity, so it holds the menu of the last screen
        // that created one.
        assertEquals(R.drawable.gb, shadowOf(UserVpnActivity.optionsMenu.findItem(R.id.action_glob).getIcon()).getCreatedFromResId());
        main.findViewById(R.id.connect_btn).performClick();
        step(0, 20);
        step(HydraSdk.CONNECT_MILLIS, 40);
        // The address differs from the one after a default connect, so the picked country reached
        // the SDK.
        assertEquals("203.0.113.30", text(main, R.id.server_ip));
    }

    @Test
    public void vipPickOpensTheTappedCountryWithoutAnAd() {
        Servers servers = openServers(startApp());

        click(list(servers, ServerRegionFragment.class), 2);

        assertEquals("FR", next(servers).getStringExtra("c"));
        // The pick also writes the static country, so the next connect uses it even without the
        // intent.
        assertEquals("FR", MainVpnActivity.selectedCountry);
    }

    @Test
    public void vipPickUnderAudienceNetworkValuesOpensTheTappedCountryWithoutAnAd() {
        MainVpnActivity main = startApp();
        useAudienceNetworkRewards();
        Servers servers = openServers(main);
        // Under these values, opening the list starts nothing by itself.
        assertNull(next(servers));

        click(list(servers, ServerRegionFragment.class), 2);

        assertEquals("FR", next(servers).getStringExtra("c"));
        assertEquals("FR", MainVpnActivity.selectedCountry);
    }

    @Test
    public void vipPickWithAnAdOpensOnlyAfterTheCompletedVideo() {
        MainVpnActivity main = startApp();
        // Fill is turned on after start-up and before the list opens, so the rewarded video loads
        // with the list.
        MobileAds.setFill(true);
        Servers servers = openServers(main);

        click(list(servers, ServerRegionFragment.class), 3);
        // Nothing opens at the tap; the pick waits for the video to be watched to the end, which
        // the next tasks complete.
        assertNull(next(servers));
        step(0, 20);
        assertEquals("NL", next(servers).getStringExtra("c"));
        // A later video closed early opens nothing, and neither does its failed reload.
        RewardedVideoAd.setWatchedToEnd(false);
        MobileAds.setFill(false);
        click(list(servers, ServerRegionFragment.class), 1);
        step(0, 20);
        assertNull(next(servers));
        // An early close only shows this toast, and nothing opens.
        assertEquals("Please close video util finish", ShadowToast.getTextOfLatestToast());

        StartAppSDK.setFill(true);
        // Cleared so the next app start begins without the earlier pick.
        MainVpnActivity.selectedCountry = null;
        // Switches the rewarded video to StartApp for the next app start.
        serverValue("lihatreward_rejo", "lihatreward_startapp");
        servers = openServers(startApp());
        click(list(servers, ServerRegionFragment.class), 1);
        assertNull(next(servers));
        step(0, 20);
        assertEquals("GB", next(servers).getStringExtra("c"));

        AudienceNetworkAds.setFill(true);
        MainVpnActivity.selectedCountry = null;
        main = startApp();
        useAudienceNetworkRewards();
        servers = openServers(main);
        click(list(servers, ServerRegionFragment.class), 1);
        // With Audience Network values and fill on, the pick also waits for the video.
        assertNull(next(servers));
        step(0, 20);
        assertEquals("GB", next(servers).getStringExtra("c"));
    }

    @Test
    public void adMobShowValuesWithAnotherPreloadStillOpenThePicksAndConnect() {
        assertPicksOpenAndConnectUnder("loadinterad_rejo", "load_fan", "loadreward_rejo", "loadreward_fan");
    }

    @Test
    public void unknownAdValuesStillOpenThePicksAndConnect() {
        assertPicksOpenAndConnectUnder("showinterad_rejo", "", "lihatreward_rejo", "");
    }

    /** Under these remote values, a VIP pick and a free pick open, and the free one connects. */
    private static void assertPicksOpenAndConnectUnder(String... keysAndValues) {
        MainVpnActivity main = startApp();
        // Arguments come as key and value pairs; an odd count would read past the end of the array
        // and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            serverValue(keysAndValues[i], keysAndValues[i + 1]);
        }
        Servers servers = openServers(main);

        click(list(servers, ServerRegionFragment.class), 2);
        assertEquals("FR", next(servers).getStringExtra("c"));
        click(list(servers, RegionListFragment.class), 1);
        // The free pick's intent must both open the main screen and let it connect.
        assertConnects(open(MainVpnActivity.class, next(servers)));
    }

    private static void useAudienceNetworkRewards() {
        serverValue("loadreward_rejo", "loadreward_fan");
        serverValue("lihatreward_rejo", "lihatreward_fan");
    }

    private static Servers openServers(MainVpnActivity main) {
        main.findViewById(R.id.select_server).performClick();
        Servers servers = open(Servers.class, next(main));
        // Lets the fragments lay out their lists, since findViewHolderForAdapterPosition returns
        // null for rows that are not yet laid out.
        idleFor(100);
        return servers;
    }

    private static RecyclerView list(Servers servers, Class<? extends Fragment> type) {
        for (Fragment fragment : servers.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.region_recycler_view);
            }
        }
        // Fails with the missing fragment's class name instead of returning a null list.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String rowTitle(RecyclerView list, int position) {
        // The row must be laid out; the title is read from the view holder at that adapter
        // position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.region_title)).getText().toString();
    }

    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
