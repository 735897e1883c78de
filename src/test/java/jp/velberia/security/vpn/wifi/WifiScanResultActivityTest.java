/*
 * Robolectric tests of WifiScanResultActivity. One opens it from a result card that DialogHelper
 * shows on a plain host activity. The others build it straight from intents carrying a ScanResult
 * under wifi_assess and a type under wifi_data_type. They check the full report for a secured
 * Wi-Fi result, the speed-only mobile report, RESULT_OK plus a stored preference flag after
 * connect, and an immediate close when no result is given.
 */
package jp.velberia.security.vpn.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.velberia.security.vpn.R;
import unnamed.DialogHelper;
import unnamed.ScanResult;
import unnamed.VpnPrefs;

/**
 * The Wi-Fi scan result screen, opened from the result card's "details", and its "connect".
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScanResultActivityTest {

    private static ScanResult wpa2Result() {
        // secured Wi-Fi without VPN: medium security, IP visible, 3 devices, 12.34/5 Mbps, 23 ms
        return new ScanResult(ScanResult.Security.MEDIUM, false, false, true, 3, 12.34f, 5.0f, 23, true);
    }

    @Test
    public void detailsOnTheResultCardOpensTheFullReport() {
        WifiTestSupport.joinWifi(RuntimeEnvironment.getApplication(), true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The card dialog is built on this host, so the host takes the app theme before the dialog
        // is shown.
        host.setTheme(R.style.AppTheme);
        boolean[] connected = new boolean[1];
        // The card gets the result, data type 3 and a connect callback, which records a call
        // through a one-element array because a lambda can only capture effectively final locals.
        new DialogHelper(host).showServerInfoDialog(wpa2Result(), 3, false, () -> connected[0] = true);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.result_card_details).performClick();
        ShadowLooper.idleMainLooper();

        Intent sent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(WifiScanResultActivity.class.getName(), sent.getComponent().getClassName());
        // The type given to the dialog call comes back in the started intent, so the card passes
        // it on unchanged.
        assertEquals(3, sent.getIntExtra("wifi_data_type", 0));

        // The card's intent carries no network name, so the test adds wifi_id with the quotes
        // Android puts around an SSID; the title must show it without them.
        sent.putExtra("wifi_id", "\"Cafe\"");
        WifiScanResultActivity screen = Robolectric.buildActivity(WifiScanResultActivity.class, sent).setup().get();
        assertEquals("Cafe", text(screen, R.id.action_bar_title));
        assertEquals("Security: Medium", text(screen, R.id.security_level_result));
        assertEquals("Not connected", text(screen, R.id.vpn_connection_result));
        assertEquals("Exposed", text(screen, R.id.ip_address_result));
        assertEquals("Protected", text(screen, R.id.wifi_sniffed_result));
        assertEquals("3", text(screen, R.id.device_sharing_result));
        assertEquals("Speed: Fast", text(screen, R.id.speed_test_result));
        // One decimal place is shown, so 12.34 becomes "12.3 Mbps".
        assertEquals("12.3 Mbps", text(screen, R.id.download_speed_result));
        assertEquals("5.0 Mbps", text(screen, R.id.upload_speed_result));
        assertEquals("23 ms", text(screen, R.id.ping_speed_result));
        // The enhance-security section is visible for this result, which was made without a VPN.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.enhance_security_layout).getVisibility());
    }

    @Test
    public void connectReturnsOkToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiScanResultActivity.class)
                .putExtra("wifi_assess", wpa2Result()).putExtra("wifi_data_type", 1);
        // Built straight from an intent with type 1 and no wifi_id, so nothing here depends on the
        // dialog.
        ActivityController<WifiScanResultActivity> controller = Robolectric.buildActivity(WifiScanResultActivity.class, intent).setup();
        WifiScanResultActivity screen = controller.get();
        screen.findViewById(R.id.connect_button).performClick();
        // lets Butter Knife's debouncer take clicks again (its flag is static)
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(VpnPrefs.getInstance().getBoolean("wifi_test_card_pull_by_vpn", false));
    }

    @Test
    public void mobileDataReportShowsTheSpeedOnlyUnderAFixedTitle() {
        // A LOW result with zero speeds and a ping of -1, under type 2 and network type 5: the
        // title is fixed, the security section is hidden, the failed-speed section shows and the
        // ping reads "--".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiScanResultActivity.class)
                .putExtra("wifi_assess", new ScanResult(ScanResult.Security.LOW, false, false, false, 0, 0f, 0f, -1, true))
                .putExtra("wifi_data_type", 2).putExtra("wifi_network_type", 5);
        WifiScanResultActivity screen = Robolectric.buildActivity(WifiScanResultActivity.class, intent).setup().get();
        assertEquals("Mobile network", text(screen, R.id.action_bar_title));
        assertEquals(View.GONE, screen.findViewById(R.id.security_level_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.speed_test_failed_container).getVisibility());
        assertEquals("--", text(screen, R.id.ping_speed_result));
    }

    @Test
    public void withoutAResultTheScreenCloses() {
        // Without a wifi_assess extra, setup still completes, but the screen has already called
        // finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiScanResultActivity.class);
        WifiScanResultActivity screen = Robolectric.buildActivity(WifiScanResultActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * layout lacks it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
