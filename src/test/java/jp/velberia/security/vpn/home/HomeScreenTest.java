/*
 * Robolectric tests for the home screen started from the package's launcher intent and for the
 * one-time mode choice. They check the layout (toolbar, closed drawer, seven-item menu, two tabs
 * over a two-page pager), the first login filling the region drop-down and the form-API account,
 * tab taps moving the pager, and premium hiding the paid items and the ad. setUp starts
 * LocalServers and turns premium and trial off. Tests that expect the home screen directly call
 * notFirstStart before launch, because a launch on first start opens ModeSelectActivity. The last
 * two tests build ModeSelectActivity on its own and follow its results into MainActivity.
 */
package jp.velberia.security.vpn.home;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.ui.view.MainViewPager;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.ui_new.ModeSelectActivity;
import jp.velberia.security.vpn.ui_new.PayModeActivity;
import jp.velberia.security.vpn.ui_new.view.DropDownView;
import unnamed.CommonHandlerThread;
import unnamed.ConnectView;
import unnamed.RemoteConfigManager;
import unnamed.VpnPrefs;
import unnamed.VpnPrefsManager;
import unnamed.WifiScanPanel;

/** Job 1 (home screen from the launcher, its start-up load) and job 3 (first-run mode choice). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalServers.start(app);
        RemoteConfigManager.premiumEnabled = false;
        RemoteConfigManager.trialEnabled = false;
    }

    static void notFirstStart() {
        // The flag is static, so it must be set before launch, which reads it while the activity
        // is created.
        RemoteConfigManager.setFirstStart(false);
    }

    MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Proves the launcher entry is MainActivity before the activity is built from that same
        // intent.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Runs the main looper so that work posted during setup is done when the launch returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsDrawerBothTabsAndTheConnectPage() {
        notFirstStart();
        MainActivity activity = launch();

        assertNotNull(activity.findViewById(R.id.toolbar));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Seven drawer items in all, with the Premium item visible while premium is off.
        assertEquals(7, menu.size());
        assertEquals("Premium", menu.findItem(R.id.nav_pay).getTitle().toString());
        assertTrue(menu.findItem(R.id.nav_pay).isVisible());
        assertEquals("About", menu.findItem(R.id.nav_about).getTitle().toString());

        assertEquals("VPN", ((TextView) activity.findViewById(R.id.tab_connect)).getText().toString());
        assertEquals("Wi-Fi scan", ((TextView) activity.findViewById(R.id.tab_region)).getText().toString());
        MainViewPager pager = activity.findViewById(R.id.view_pager);
        // Two pages, with the connect page (index 0) shown first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The adapter's pages array holds the connect view at index 0 and the Wi-Fi scan panel at
        // index 1, matching the two tabs.
        assertTrue(activity.pagerAdapter.pages[0] instanceof ConnectView);
        assertTrue(activity.pagerAdapter.pages[1] instanceof WifiScanPanel);
        assertNotNull(activity.findViewById(R.id.connectButton_layout));
        // no mode choice once the first start is past
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstLoginFillsTheRegionDropDownAndLoadsTheAccount() {
        // no stored account (the settings store keeps a static): the start logs the device in
        VpnPrefsManager.instance = null;
        VpnPrefsManager.getInstance();
        // Runs the background looper so the new store has moved its settings before the launch
        // reads them.
        shadowOf(CommonHandlerThread.getDefaultThread().getLooper()).idle();
        notFirstStart();
        // The quote is set before launch because the first login reads it; the last assert expects
        // the same 1L << 30.
        CloudStubServer.setStartQuote(1L << 30);
        MainActivity activity = launch();
        DropDownView regions = activity.findViewById(R.id.activity_manual_connect_list);
        // The drop-down is filled only after the asynchronous login and region load, so the test
        // waits until its text is no longer empty.
        await("regions after the first login", () -> regions.getText().length() > 0);

        assertEquals("Tokyo", regions.getText().toString());
        regions.performClick();
        // The picker lists the seven regions, with Tokyo shown as the current one.
        assertEquals(7, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        // the form-API account that the connect check and purchases read
        assertEquals(5001, RemoteConfigManager.getUserId());
        assertEquals(1L << 30, RemoteConfigManager.getUserPackages());
    }

    @Test
    public void tappingTheTabsMovesThePager() {
        notFirstStart();
        MainActivity activity = launch();
        MainViewPager pager = activity.findViewById(R.id.view_pager);

        activity.findViewById(R.id.tab_region).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The activity's currentTab follows the tapped tab as well as the pager.
        assertEquals(1, activity.currentTab);
        activity.findViewById(R.id.tab_connect).performClick();
        assertEquals(0, pager.getCurrentItem());

        // a locked pager keeps both tabs from moving it
        activity.setPagingAndTabsEnabled(false);
        // Locking the pager disables the tab views themselves, which is how taps are kept from
        // moving it.
        assertFalse(activity.findViewById(R.id.tab_region).isEnabled());
    }

    @Test
    public void premiumHidesThePaidItemsAndTheAd() {
        notFirstStart();
        // Premium is set before launch because the menu and ad visibility are decided while the
        // screen is created.
        RemoteConfigManager.premiumEnabled = true;
        MainActivity activity = launch();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_pay).isVisible());
        assertFalse(menu.findItem(R.id.nav_point).isVisible());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void firstStartShowsTheModeChoiceFirst() {
        // notFirstStart is not called here, so this launch starts ModeSelectActivity and clears
        // the first-start flag.
        MainActivity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ModeSelectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(RemoteConfigManager.isFirstStart());

        // a second start goes straight to the home screen
        MainActivity again = launch();
        // Because the first launch cleared the flag, the second launch starts nothing.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void modeChoiceOkOpensHomeWithFirstStart() {
        ModeSelectActivity choice = Robolectric.buildActivity(ModeSelectActivity.class).setup().get();
        // The recommend button opens PayModeActivity rather than going home straight away.
        choice.findViewById(R.id.recommend_btn).performClick();
        Intent intro = shadowOf(choice).getNextStartedActivity();
        assertEquals(PayModeActivity.class.getName(), intro.getComponent().getClassName());

        // A result for request code 1000 with RESULT_OK starts MainActivity with first_start set
        // to true and finishes the choice screen.
        choice.onActivityResult(1000, Activity.RESULT_OK, null);
        Intent home = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("first_start", false));
        assertTrue(choice.isFinishing());

        // the home screen opened so turns the notification and easy connect on
        VpnPrefs.getInstance().putBoolean("connection_noti_switch", false);
        VpnPrefs.getInstance().setEasyConnectEnabled(false);
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertTrue(VpnPrefs.getInstance().isConnectionNotiOn());
        assertTrue(VpnPrefs.getInstance().isEasyConnectEnabled());
    }

    @Test
    public void loginButtonJustClosesTheModeChoice() {
        ModeSelectActivity choice = Robolectric.buildActivity(ModeSelectActivity.class).setup().get();
        // The login button finishes the choice screen and starts nothing, leaving the home screen
        // underneath.
        choice.findViewById(R.id.login_btn).performClick();
        assertTrue(choice.isFinishing());
        assertEquals(null, shadowOf(choice).getNextStartedActivity());
    }
}
