/*
 * Robolectric tests of what a connect and a user disconnect report to analytics. setUp resets
 * process state, starts a logged-in server, binds the engine service, makes VPN preparation need
 * no consent, clears recorded events and turns on reporting of apps used while connected. The
 * first test goes through the home screen, a connect and a disconnect intent, then reads the
 * recorded events through logged(). The second test feeds one usage event and starts the
 * easy-connect service so its foreground-app monitor records it.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import jp.velberia.security.vpn.service.FreeVPNService;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.vpnservice.VpnTestSupport;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.AppChangeTracker;
import jp.velberia.security.vpn.MainLooperWait;
import unnamed.CommonHandlerThread;
import unnamed.VpnPrefs;

/**
 * Job 38: what a connect and a user disconnect report: the connect report, the tracking of apps
 * while connected, the disconnect record and the Firebase event with the common parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The recorded events and user properties read by the assertions; logged() locks its event
     * list.
     */
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
        VpnTestSupport.freshProcess();
        VpnTestSupport.serverWithLogin();
        VpnTestSupport.bindEngineService();
        ShadowVpnService.setPrepareResult(null);
        analytics = FirebaseAnalytics.getInstance(app());
        // Clearing the list means logged() finds only events from the current test.
        analytics.events.clear();
        // the remote config asks for the apps used while connected
        app().getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putInt("report_app_info_when_connected", 1).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Ends the simulated process so services and singletons do not carry into the next test.
        VpnTestSupport.endProcess();
    }

    @Test
    public void connectAndUserDisconnectAreReported() throws Exception {
        // the home screen's start stores the regions the connection is reported with
        Robolectric.buildActivity(MainActivity.class).setup();
        // The connect report carries a region, so connecting waits until the home screen has
        // stored the region list.
        await("regions", () -> VpnPrefs.getInstance().getRegionList() != null);
        ServiceController<ConnectionService> service = VpnTestSupport.connect("ap-northeast-1", 0);
        await("connected", () -> ConnectionInfoManager.getInstance().getState() == 7);

        await("connect reported", () -> logged("cmvpn_connect") != null);
        FirebaseAnalytics.Event connected = logged("cmvpn_connect");
        assertEquals(1, connected.params.getByte("kind"));
        assertEquals("ap-northeast-1", connected.params.getString("region"));
        await("engine start reported", () -> logged("cmvpn_vpn_event") != null);
        assertEquals("openvpn", logged("cmvpn_vpn_event").params.getString("error_msg"));
        AppChangeTracker tracker = AppChangeTracker.getInstance();
        assertTrue(tracker.enabled.get());
        // Two changes go in, but the test expects one entry, so the app's own package is not
        // counted.
        tracker.onAppChanged("com.example.mail");
        tracker.onAppChanged("jp.velberia.security.vpn");
        assertEquals(1, tracker.changedApps.size());

        // The disconnect goes to the same controller, so the running service handles it; the
        // report below is expected to carry reason 1.
        service.withIntent(ConnectionService.buildDisconnectIntent(app(), 1, true)).startCommand(0, 2);
        await("disconnected", () -> ConnectionInfoManager.getInstance().getState() != 7);
        await("disconnect reported", () -> logged("cmvpn_disconnect") != null);
        // Drains the Firebase handler thread so the events it posts are recorded before the
        // assertions.
        MainLooperWait.await(CommonHandlerThread.getFirebaseThread());

        // The disconnect stops tracking and empties the tracked apps.
        assertFalse(tracker.enabled.get());
        assertTrue(tracker.changedApps.isEmpty());
        FirebaseAnalytics.Event report = logged("cmvpn_disconnect");
        assertEquals(1, report.params.getByte("reason"));
        assertEquals("JP", report.params.getString("country"));
        assertEquals("1.3.3", report.params.getString("version_name"));
        // The prefix matches the click event, whose full name is checked next.
        FirebaseAnalytics.Event event = logged("disconnect_");
        assertNotNull("disconnect event " + analytics.events, event);
        assertEquals("disconnect_click_disconnect", event.name);
        assertEquals("1.3.3", event.params.getString("version_name"));
        assertEquals("17", event.params.getString("version_code"));
        assertEquals("OpenVPN", event.params.getString("protocol"));
        assertEquals("1.3.3", analytics.userProperties.get("version_name"));
    }

    /** The last event logged whose name starts with the prefix, or null. */
    private FirebaseAnalytics.Event logged(String prefix) {
        // Overwritten on each match, so the last matching event wins; null if none matches.
        FirebaseAnalytics.Event found = null;
        // Holds the list's lock while scanning so it is not changed mid-iteration.
        synchronized (analytics.events) {
            for (FirebaseAnalytics.Event event : analytics.events) {
                if (event.name.startsWith(prefix)) {
                    found = event;
                }
            }
        }
        return found;
    }

    @Test
    public void appsBroughtToTheForegroundWhileConnectedAreTracked() throws Exception {
        AppChangeTracker tracker = AppChangeTracker.getInstance();
        // Tracking starts directly here, with no connection made.
        tracker.startTracking("ap-northeast-1");
        UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // The event is stamped with the current time, so the monitor finds it within its recent
        // window.
        shadowOf(usage).addEvent("com.example.mail", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);

        // easy connect's service runs the foreground-app monitor
        ServiceController<FreeVPNService> service = Robolectric.buildService(FreeVPNService.class).create();
        // The finally block destroys the service and stops tracking even if the wait fails, so the
        // monitor does not outlive this test.
        try {
            await("app tracked", () -> tracker.changedApps.contains("com.example.mail"));
        } finally {
            service.destroy();
            tracker.stopTracking();
        }
    }
}
