/*
 * Robolectric tests drive the Wi-Fi page of MainActivity with a paused main looper. Each test sets
 * the network through WifiTestSupport and opens page 1 of the home pager. It then clicks the scan
 * view and advances the main looper until a dialog is showing, and reads the result card's text
 * views. setUp gives every test the same application, a logged-in local server, short speed test
 * durations and location access. openWifiPage stores the activity in home, which later tests read
 * for started activities and permission requests. The VPN test resets the process first and must
 * call endProcess in its finally block, so the engine and polling threads end with it.
 */
package jp.velberia.security.vpn.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.android.controller.ServiceController;

import jp.velberia.security.vpn.MainLooperWait;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.vpnservice.VpnTestSupport;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.ConnectionServiceProxy;
import unnamed.SpeedConfig;
import unnamed.SpeedTestManager;
import unnamed.SpeedTestUploader;
import unnamed.WifiScanModels;
import unnamed.WifiScanPanel;

/**
 * The Wi-Fi page (home page 1, tab "tab_region"): the security scan of the connected network, the
 * speed test that follows it, the result card, the mobile-data branch and the location permission.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiScanPanelTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WifiTestSupport.startServerAndLogIn(app);
        // commit writes synchronously, so both 2000 ms durations are stored before any page reads
        // the remote config.
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putInt("custom_wifi_speed_test_duration_wifi", 2000)
                .putInt("custom_wifi_speed_test_duration_mobile", 2000).commit();
        // These objects are held statically across tests, so clearing them makes each speed test
        // ask the server for its upload URLs and nearest server again rather than reuse a previous
        // test's values.
        SpeedTestUploader.defaultServer.address = "";
        SpeedTestManager.getInstance().uploadUrls = null;
        // Location access is granted here so the page can show the network name; the last test
        // denies it again to reach the hidden-name branch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private MainActivity home;

    /**
     * Builds and resumes MainActivity, clicks the tab_region tab and idles the main looper so the
     * page switch is handled before the pager's page at index 1 is cast; the activity is kept in
     * home for the tests that inspect what it started or requested.
     */
    private WifiScanPanel openWifiPage() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_region).performClick();
        ShadowLooper.idleMainLooper();
        return (WifiScanPanel) home.pagerAdapter.pages[1];
    }

    /**
     * Reads a text view of the most recent dialog, which after scanAndTest is the result card; it
     * throws a NullPointerException if no dialog has been shown.
     */
    private String cardText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * The status is checked before any looper task runs, so the click itself must set SCANNING;
     * the wait then advances the main looper in 100 ms steps for up to 60 s until a dialog is
     * showing.
     */
    private void scanAndTest(WifiScanPanel panel) throws InterruptedException {
        panel.wifiScanView.loadingView.performClick();
        assertEquals(WifiScanModels.ScanStatus.SCANNING, panel.scanStatus);
        MainLooperWait.await("result dialog", 60000, 100, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanOfAnOpenNetworkReportsLowSecurityAndTheSpeed() throws Exception {
        WifiTestSupport.joinWifi(app, false);
        WifiScanPanel panel = openWifiPage();
        // The status line shows the joined network's name, which the last test shows is empty when
        // location access is refused.
        assertEquals("Cafe", panel.statusText.getText().toString());

        scanAndTest(panel);
        assertEquals("Low", cardText(R.id.security_level_type));
        assertEquals("Unknown", cardText(R.id.network_type_result));
        assertEquals("Can be sniffed", cardText(R.id.wifi_sniffed_result));
        assertEquals("Not connected", cardText(R.id.vpn_connection_result));
        // Only the unit is checked because the figure depends on the loopback's speed; the request
        // counts show that the figure came from real download and upload requests to the local
        // server.
        assertTrue(cardText(R.id.download_speed_result).endsWith(" Mbps"));
        assertTrue(WifiTestSupport.count("GET /speedtest/download") > 0);
        assertTrue(WifiTestSupport.count("POST /speedtest/upload") > 0);
    }

    @Test
    public void scanOfAWpa2NetworkReportsMediumSecurity() throws Exception {
        WifiTestSupport.joinWifi(app, true);
        WifiScanPanel panel = openWifiPage();

        scanAndTest(panel);
        assertEquals("Medium", cardText(R.id.security_level_type));
        assertEquals("Private", cardText(R.id.network_type_result));
        // without a VPN the traffic can still be sniffed
        assertEquals("Can be sniffed", cardText(R.id.wifi_sniffed_result));
        // the card's speed figure is the speed test's, bytes per second shown in Mbit/s
        float mbps = SpeedTestManager.getInstance().getAverageDownloadSpeed() * 8f / 1024f / 1024f;
        // Locale.US fixes the decimal point whatever the machine's default locale is. For example,
        // 1,310,720 bytes/s × 8 / 1024 / 1024 gives "10.0 Mbps".
        assertEquals(String.format(java.util.Locale.US, "%.1f Mbps", mbps), cardText(R.id.download_speed_result));
    }

    @Test
    public void resultCardDetailsOpenTheReportAndItsConnectConnects() throws Exception {
        WifiTestSupport.joinWifi(app, true);
        WifiScanPanel panel = openWifiPage();
        scanAndTest(panel);

        // Robolectric records started activities but does not launch them, so the report is built
        // from the recorded intent by hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.result_card_details).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(WifiScanResultActivity.class.getName(), started.intent.getComponent().getClassName());
        WifiScanResultActivity report = Robolectric.buildActivity(WifiScanResultActivity.class, started.intent).setup().get();
        assertEquals("Security: Medium", ((TextView) report.findViewById(R.id.security_level_result)).getText().toString());

        // The looper is idled so the click is handled, and then the report's result code and
        // intent are fed back to home by hand; this is the only way home learns of the connect
        // choice.
        report.findViewById(R.id.connect_button).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(home).receiveResult(started.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        // Drains every activity home started afterwards and passes if any of them carries
        // connect=true, so the order and number of those starts do not matter.
        boolean connect = false;
        for (android.content.Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            connect |= next.getBooleanExtra("connect", false);
        }
        assertTrue(connect);
    }

    @Test
    public void skipDuringTheSpeedTestStopsItAndShowsTheScan() throws Exception {
        WifiTestSupport.joinWifi(app, true);
        WifiScanPanel panel = openWifiPage();
        panel.wifiScanView.loadingView.performClick();
        // Waiting for DOWNLOADSPEEDTESTING puts the click below in the speed test phase, after the
        // security scan has finished.
        MainLooperWait.await("download test", 60000, 100, () -> panel.scanStatus == WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING);

        // While a test is running, this start button acts as the skip.
        panel.speedTestView.startButton.performClick();
        MainLooperWait.await("result dialog", 60000, 100, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the download was cut off and no upload followed; the card shows the scan
        assertTrue(SpeedTestManager.getInstance().downloadTester.aborted);
        assertEquals(0, WifiTestSupport.count("POST /speedtest/upload"));
        assertEquals("Medium", cardText(R.id.security_level_type));
    }

    /**
     * Parses the number from a card figure such as "2.0 Mbps"; it throws NumberFormatException if
     * the card shows other text.
     */
    private float mbps(int id) {
        return Float.parseFloat(cardText(id).replace(" Mbps", ""));
    }

    @Test
    public void whileConnectedTheSpeedIsCappedAtTheRegionsLimits() throws Exception {
        // This test needs a connected VPN. It resets the process-wide singletons, logs in again in
        // the new settings store and binds the engine service. A null prepare result makes
        // VpnService.prepare report that VPN consent is already given.
        VpnTestSupport.freshProcess();
        // the fresh process's settings store holds the login
        WifiTestSupport.startServerAndLogIn(app);
        VpnTestSupport.bindEngineService();
        ShadowVpnService.setPrepareResult(null);
        // The region id picks the region whose config supplies the speed limits checked below.
        ServiceController<ConnectionService> vpn = VpnTestSupport.connect("ap-northeast-1", 0);
        try {
            // the Wi-Fi page reaches the connection through the connection service
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ConnectionService.class), vpn.get().onBind(new Intent()));
            ConnectionServiceProxy.getInstance().bindService();
            // Polls SpeedConfig's state until it reads 7, with the default 10 s limit; on a
            // timeout the failure message adds the connection manager's state.
            VpnTestSupport.await("connected", () -> SpeedConfig.getInstance().getState() == 7);
            WifiTestSupport.joinWifi(app, true);

            scanAndTest(openWifiPage());
            assertEquals("Connected", cardText(R.id.vpn_connection_result));
            // the region config's limits (2 Mbit/s down, 1 up) cap the figures, give or take 1/3
            assertEquals(2f, mbps(R.id.download_speed_result), 0.4f);
            assertEquals(1f, mbps(R.id.upload_speed_result), 0.4f);
        } finally {
            // Runs even when an assertion fails, so the engine steps and the points polls cannot
            // reach into the next test.
            VpnTestSupport.endProcess();
        }
    }

    @Test
    public void onMobileDataOnlyTheSpeedIsTested() throws Exception {
        WifiTestSupport.useMobileData(app);
        WifiScanPanel panel = openWifiPage();
        assertEquals("Using mobile data", panel.statusText.getText().toString());

        panel.wifiScanView.loadingView.performClick();
        // Checked right after the click: on mobile data the page skips the security scan and moves
        // straight to CONNECTING.
        assertEquals(WifiScanModels.ScanStatus.CONNECTING, panel.scanStatus);
        MainLooperWait.await("result dialog", 60000, 100, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(android.view.View.GONE, card.findViewById(R.id.security_level_container).getVisibility());
        assertTrue(cardText(R.id.upload_speed_result).endsWith(" Mbps"));
        // Once the mobile-data test has ended, the manager holds no status thread.
        assertNull(SpeedTestManager.getInstance().statusThread);
    }

    @Test
    public void refusedLocationPermissionHidesTheNetworkName() {
        // Access is denied before the page opens, so opening it requests ACCESS_FINE_LOCATION with
        // code 1001 and leaves the network name out of the status text.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiTestSupport.joinWifi(app, true);
        WifiScanPanel panel = openWifiPage();

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1001, request.requestCode);
        assertEquals("", panel.statusText.getText().toString());
        // refused: the page asks again, and after "don't ask again" sends the user to the settings
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // The refusal is delivered by hand: -1 is PackageManager.PERMISSION_DENIED. With a
        // rationale due, the page shows the need_location_promit2 dialog and the name stays
        // hidden.
        panel.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{-1});
        assertFalse(panel.statusText.getText().toString().contains("Cafe"));
        assertEquals(app.getString(R.string.need_location_promit2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // a refusal with no rationale due is not asked again (that request would be refused at once)
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        panel.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{-1});
        // assertSame shows that no new request replaced the one made when the page opened.
        assertSame(request, shadowOf(home).getLastRequestedPermission());
    }
}
