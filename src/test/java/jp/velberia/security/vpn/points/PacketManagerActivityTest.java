/*
 * Robolectric tests for exchanging points for data on PacketManagerActivity. setUp starts the
 * server through PointsTestSupport and waits until the screen shows the starting balance of 100.
 * exchange taps a buy button, checks the confirm message and presses OK. With 100 points the
 * 5000-point exchange is refused and the balance stays 100. With 10000 added it goes through: 100
 * + 10000 − 5000 = 5100, POST /v2/vpn/point2quote is sent and the package count becomes 1L << 30.
 */
package jp.velberia.security.vpn.points;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static jp.velberia.security.vpn.points.PointsTestSupport.requested;
import static jp.velberia.security.vpn.points.PointsTestSupport.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.ui_new.PacketManagerActivity;
import unnamed.RemoteConfigManager;

/** Job 20: exchanging points for data on the packet screen. */
@RunWith(RobolectricTestRunner.class)
public class PacketManagerActivityTest {
    PacketManagerActivity activity;

    @Before
    public void setUp() {
        PointsTestSupport.startServer();
        activity = Robolectric.buildActivity(PacketManagerActivity.class).setup().get();
        // The balance arrives from the server asynchronously, so each test starts only once it
        // reads "100".
        await("balance", () -> "100".equals(points()));
    }

    String points() {
        // Reads the balance as the screen shows it, as text.
        return ((TextView) activity.findViewById(R.id.packet_points)).getText().toString();
    }

    void exchange(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The confirm dialog is the latest dialog shown; its message is checked before OK is
        // pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.packet_exchange_confirm), shownMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tooFewPointsAreRefused() {
        exchange(R.id.packet_buy_5000);
        // The refusal comes back from the server, so the test waits for the message and then
        // checks that neither the screen nor the stored count moved.
        await("refusal", () -> "not enough points".equals(shownMessage()));
        assertEquals("100", points());
        assertEquals(100, RemoteConfigManager.getUserPoints());
    }

    @Test
    public void enoughPointsBuyData() {
        // Points are added on the server for the current user id before the tap, so the screen's
        // 100 is stale until the exchange answer arrives.
        CloudStubServer.addPoints(RemoteConfigManager.getUserId(), 10000);
        exchange(R.id.packet_buy_5000);
        // 100 + 10000 − 5000 = 5100, read from the screen after the server answers.
        await("exchanged", () -> "5100".equals(points()));
        assertTrue(requested("POST /v2/vpn/point2quote"));
        assertEquals(1L << 30, RemoteConfigManager.getUserPackages());
        // The month's usage is drawn as a chart.
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.packet_chart_container)).getChildCount());
    }
}
