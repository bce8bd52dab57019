/*
 * Checks the three screens the drawer opens, each built from the intent the drawer starts, and the
 * shared typeface. The speed test loads its page in a WebView. FAQ and About each have a titled
 * toolbar whose up button leads to the main screen. Every screen carries an AdMob banner as the
 * first child of adVieww.
 */
package com.valtavo.freepremiumvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.valtavo.freepremiumvpn.activity.AboutActivity;
import com.valtavo.freepremiumvpn.activity.Faq;
import com.valtavo.freepremiumvpn.activity.MainVpnActivity;
import com.valtavo.freepremiumvpn.activity.SpeedActivity;
import com.valtavo.freepremiumvpn.util.TypefaceCache;

import org.junit.Test;

public class ScreensTest extends AppTest {

    @Test
    public void drawerOpensSpeedTestFaqAndAbout() {
        MainVpnActivity main = startApp();

        SpeedActivity speed = open(SpeedActivity.class, fromDrawer(main, R.id.nav_speed));
        assertEquals("https://www.bandwidthplace.com", shadowOf((WebView) speed.findViewById(R.id.webview)).getLastLoadedUrl());
        assertBanner(speed);

        assertToolbarUpToMain(open(Faq.class, fromDrawer(main, R.id.nav_faq)), "FAQ");
        assertToolbarUpToMain(open(AboutActivity.class, fromDrawer(main, R.id.nav_about)), "About Us");
    }

    @Test
    public void textViewsDrawWithTheBundledFontLoadedOnce() {
        MainVpnActivity main = startApp();

        TextView state = main.findViewById(R.id.connection_state);
        assertNotNull(state.getTypeface());
        // The same instance as loadFont returns and as another view uses, so the font file is
        // loaded once and shared.
        assertSame(state.getTypeface(), TypefaceCache.loadFont("Montserrat-Bold.otf", main));
        assertSame(state.getTypeface(), ((TextView) main.findViewById(R.id.server_ip)).getTypeface());
    }

    private static Intent fromDrawer(MainVpnActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Runs the item through the menu as a tap would, which reaches onNavigationItemSelected;
        // the item must be reported as handled.
        assertTrue(drawer.getMenu().performIdentifierAction(item, 0));
        return next(main);
    }

    private static void assertToolbarUpToMain(AppCompatActivity screen, String title) {
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbarold)).getTitle());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The parent named for up navigation is the main screen.
        assertEquals(MainVpnActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
        assertBanner(screen);
    }

    private static void assertBanner(AppCompatActivity screen) {
        assertTrue(((RelativeLayout) screen.findViewById(R.id.adVieww)).getChildAt(0) instanceof AdView);
    }
}
