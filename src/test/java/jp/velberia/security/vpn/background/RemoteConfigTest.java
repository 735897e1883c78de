/*
 * Starts the app through FreeVPNApplication.onCreate, which fetches the remote config, copies it
 * into the sp_remote_config preferences, and makes VpnFeatureConfig and RemoteConfigManager read
 * from there. Each test sets RemoteConfig.serverValues to what the server should answer, or null
 * for no answer, and tearDown clears it. A second fetch within the hour keeps the cached values. A
 * data-change broadcast makes the main process reload and call its listeners 300 ms later.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.vpnservice.VpnTestSupport;
import unnamed.AppChangeTracker;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigManager;
import unnamed.VpnFeatureConfig;
import unnamed.VpnStateListener;

/**
 * Job 32: the app's start fetches the remote config (the stand-in server answers with its console's
 * values, some changed here), copies it into sp_remote_config where the app reads it, and the main process
 * reloads and tells its listeners on the data-change broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
        // Cleared so that onCreate runs the app's start-up again instead of finding an earlier
        // test's instance.
        VpnTestSupport.clear("unnamed.CoreApp", "instance");
        // The receiver and listeners are statics; clearing them keeps an earlier test's
        // registrations from counting here.
        RemoteConfigManager.dataChangeReceiver = null;
        RemoteConfigManager.listeners = null;
    }

    @After
    public void tearDown() {
        // Nulled so a later test that sets nothing meets an unanswering server.
        RemoteConfig.serverValues = null;
    }

    /** The console's values, as the stand-in read them from stubs/remote-config.properties. */
    private static final Map<String, String> CONSOLE = new HashMap<>(RemoteConfig.serverValues);

    /**
     * Copies the console values and overrides six keys; pullBack is passed as a string, just as
     * the server sends it.
     */
    private static Map<String, String> serverConfig(String host, String pullBack) {
        Map<String, String> values = new HashMap<>(CONSOLE);
        values.put("cloud_production_api_host", host);
        values.put("get_region_list_hours", "3");
        values.put("report_app_info_when_connected", "1");
        values.put("use_legacy_cta", "true");
        values.put("coexist_watch_list", "com.example.mail");
        values.put("enable_noti_user_pull_back", pullBack);
        return values;
    }

    /** The process starts: FreeVPNApplication.onCreate as Android calls it. */
    private static void startApp() {
        ((FreeVPNApplication) app()).onCreate();
    }

    private static SharedPreferences remotePrefs() {
        return app().getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
    }

    @Test
    public void startFetchesConfigIntoPrefsAndTheAppReadsIt() {
        RemoteConfig.serverValues = serverConfig("http://127.0.0.1:9", "false");

        startApp();

        assertEquals("http://127.0.0.1:9", VpnFeatureConfig.INSTANCE.getProductionHost());
        // The default given is true, so false here can only come from the fetched config.
        assertFalse(RemoteConfigManager.getBooleanPref("enable_noti_user_pull_back", true));
        assertEquals(3, RemoteConfigManager.getIntPref("get_region_list_hours", 0));
        assertEquals("com.example.mail", remotePrefs().getString("coexist_watch_list", null));
        assertTrue(remotePrefs().getBoolean("use_legacy_cta", false));
        // the connected-app tracking the config switched on
        AppChangeTracker tracker = new AppChangeTracker();
        tracker.startTracking("jp-tokyo");
        assertTrue(tracker.enabled.get());
    }

    @Test
    public void unreachableServerLeavesTheDefaults() {
        // No server values: the fetch gets no answer.
        RemoteConfig.serverValues = null;
        // a first start: nothing fetched before
        remotePrefs().edit().clear().commit();
        startApp();

        // Nothing fetched means nothing copied, so the host key is absent.
        assertFalse(remotePrefs().contains("cloud_production_api_host"));
        // The host then falls back to the built-in default.
        assertEquals("https://api.host.example", VpnFeatureConfig.INSTANCE.getProductionHost());
        assertTrue(RemoteConfigManager.getBooleanPref("enable_noti_user_pull_back", true));
    }

    @Test
    public void secondFetchWithinTheHourIsServedFromCache() {
        RemoteConfig.serverValues = serverConfig("http://127.0.0.1:9", "true");
        startApp();
        // The server now answers with a different host.
        RemoteConfig.serverValues = serverConfig("http://127.0.0.1:10", "true");

        // Fetched within the hour, so the cached config is used and the host stays :9.
        new RemoteConfigManager().fetchRemoteConfig();

        assertEquals("http://127.0.0.1:9", VpnFeatureConfig.INSTANCE.getProductionHost());
    }

    @Test
    public void dataChangeBroadcastReachesTheMainProcessListeners() {
        startApp();
        AtomicInteger changes = new AtomicInteger();
        RemoteConfigManager.addListener(new VpnStateListener() {
            @Override
            public void onDataChanged() {
                changes.incrementAndGet();
            }
        });

        app().sendBroadcast(new Intent("jp.velberia.security.vpn.remote.CloudDataChangeReceiver.datachange")
                .setPackage(app().getPackageName()));
        // Runs the tasks due now; the reload is posted 300 ms ahead, so it has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reload waits 300 ms", 0, changes.get());
        // Advances the main looper's clock by 300 ms, so the delayed reload runs and calls the
        // listener once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(1, changes.get());
    }
}
