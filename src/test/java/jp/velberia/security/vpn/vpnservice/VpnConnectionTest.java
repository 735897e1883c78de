/*
 * Runs the VPN connection flow from its Android entry points against the stub cloud server and the
 * scripted engine. setUp gives a fresh process, a logged-in server, a bound engine service, the
 * connection notification switch on and VPN consent already granted. It also registers a callback
 * that records reported states into states, and tearDown ends the process. Most tests connect
 * through connected, which waits for state 7. They then act on the live session and read the
 * results from server requests, engine status, broadcasts, started services or notifications.
 */
package jp.velberia.security.vpn.vpnservice;

import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.app;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.await;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.connect;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.ui_new.ConnectResultActivity;
import jp.velberia.security.vpn.vpnservice.libopenvpn.ui.StartOpenVpn;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.ConnectResultFormatter;
import unnamed.ConnectionServiceProxy;
import unnamed.ProfileInfo;
import unnamed.RecentItemCache;
import unnamed.StatusCallback;
import unnamed.VpnPrefs;

/**
 * The VPN jobs from their Android starts: the connect command to ConnectionService, the engine
 * stand-in playing its states back, disconnect and the result screen, the consent screen, a
 * refused region config, the reconnect when the network returns, the points poll and the status
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnConnectionTest {

    /** Every state the connection manager tells its callbacks, in order. */
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        VpnTestSupport.freshProcess();
        VpnTestSupport.serverWithLogin();
        VpnTestSupport.bindEngineService();
        // Turned on so that the status notification is posted while connected; the notification
        // test reads it.
        VpnPrefs.getInstance().putBoolean("connection_noti_switch", true);
        // the user has allowed this app's VPN before (Android's consent dialog is not needed)
        ShadowVpnService.setPrepareResult(null);
        // Only the state argument of onError is recorded; the tests look for 15, 17, 51 and 53
        // there.
        ConnectionInfoManager.getInstance().addCallback(new StatusCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int state, int previous, String log) {
                states.add(state);
            }
        });
        // Cleared after registering so that nothing reported during setup counts toward a test's
        // checks.
        states.clear();
    }

    @After
    public void tearDown() throws Exception {
        VpnTestSupport.endProcess();
    }

    private ServiceController<ConnectionService> connected(String regionId) {
        // A quota of 0 is passed for a plain region, and the config request carries it as the last
        // path segment.
        ServiceController<ConnectionService> service = connect(regionId, 0);
        await("connected", () -> state() == 7);
        // Reaching state 7 is not enough on its own: the callback must also have reported 51 on
        // the way.
        assertTrue(states.contains(51));
        return service;
    }

    @Test
    public void connectCommandReachesTheEngineAndComesBackConnected() {
        connected("ap-northeast-1");

        // The region id and the quota form the config request path, which is checked against the
        // stub's request log.
        assertTrue(CloudStubServer.requests().toString().contains("/vpn/v2/region/ap-northeast-1/quota/0"));
        ProfileInfo profile = VpnApiWrapper.getInstance().getLastConnectedProfile();
        assertNotNull(profile);
        assertEquals("ap-northeast-1", profile.serverId);
        assertEquals("127.0.0.1", profile.server);
        // the credentials of the region config reached the engine profile
        de.blinkt.openvpn.VpnProfile engineProfile = (de.blinkt.openvpn.VpnProfile) RecentItemCache.getByKey(profile.getKey()).vpnProfile;
        assertTrue(engineProfile.mPassword.startsWith("pw-"));
        assertEquals("CONNECTED", VpnStatus.getLastState());
    }

    @Test
    public void userDisconnectStopsTheEngineAndTheResultScreenShowsTheConnection() {
        ServiceController<ConnectionService> service = connected("ap-northeast-1");
        // two byte-count ticks of the engine
        await("traffic", () -> ConnectionInfoManagerAccess.downBytes() > 0);

        service.withIntent(ConnectionService.buildDisconnectIntent(app(), 1, true)).startCommand(0, 2);
        // the engine's state and the status broadcast come from its own thread
        await("disconnected", () -> state() != 7 && lastStatusEvent() != null && lastStatusEvent().eventType == 8);

        assertEquals("NOPROCESS", VpnStatus.getLastState());
        unnamed.StatusChangeEvent event = lastStatusEvent();
        assertTrue(event.isStart);

        // ConnectView opens the result screen with this event, as ConnectResultFormatter writes it
        Intent screen = new Intent(app(), ConnectResultActivity.class).putExtra("str_result", ConnectResultFormatter.format(event));
        ActivityController<ConnectResultActivity> controller = Robolectric.buildActivity(ConnectResultActivity.class, screen).setup();
        Activity activity = controller.get();
        // A short session shows 00 hours. Seconds are connectTime in milliseconds divided by 1000,
        // modulo 60, so 65432 ms shows 05.
        assertEquals("00", ((TextView) activity.findViewById(R.id.hour_text)).getText().toString());
        assertEquals(String.format(java.util.Locale.ENGLISH, "%02d", (event.connectTime / 1000) % 60),
                ((TextView) activity.findViewById(R.id.second_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.result_download_value)).getText().length() > 0);
    }

    @Test
    public void refusedConsentIsReportedAsCode17() {
        // Android's consent dialog is still to be answered: prepare gives its intent
        Intent consentDialog = new Intent("android.net.vpn.SETUP_VPN");
        // A non-null prepare result is the intent of Android's consent dialog, so the connect must
        // go through StartOpenVpn.
        ShadowVpnService.setPrepareResult(consentDialog);
        ServiceController<ConnectionService> service = connect("ap-northeast-1", 0);
        // Binding ConnectionService by hand to the built service's binder lets the proxy connect
        // to that real instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), ConnectionService.class), service.get().onBind(new Intent()));
        ConnectionServiceProxy.getInstance().bindService();
        await("consent screen started", () -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && StartOpenVpn.class.getName().equals(next.getComponent().getClassName());
        });
        await("proxy bound", () -> ConnectionServiceProxy.getInstance().isConnected());

        Intent start = shadowOf(app()).getNextStartedActivity();
        ActivityController<StartOpenVpn> controller = Robolectric.buildActivity(StartOpenVpn.class, start).setup();
        // StartOpenVpn launches the consent intent for a result, and 15 is reported while that
        // dialog waits.
        Intent dialog = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(consentDialog.getAction(), dialog.getAction());
        await("15 reported", () -> states.contains(15));

        // Cancelling the dialog makes StartOpenVpn report 17 and finish, leaves the engine
        // unstarted, and puts the cancel in the log.
        shadowOf(controller.get()).receiveResult(dialog, Activity.RESULT_CANCELED, null);
        await("17 reported", () -> states.contains(17));
        assertTrue(controller.get().isFinishing());
        assertEquals("NOPROCESS", VpnStatus.getLastState());
        assertTrue(VpnStatus.getLog().toString().contains("permission dialog cancel"));
    }

    @Test
    public void regionConfigRefusedForShortQuotaFailsTheConnect() {
        // Setting the device's quota to 0 makes the server refuse a config asking for 500.
        CloudStubServer.setQuota(VpnTestSupport.DEVICE, 0);
        connect("highspeed:ap-south-1", 500);
        await("failed", () -> states.contains(53));

        // The refused request still went out with the requested quota of 500 in its path.
        assertTrue(CloudStubServer.requests().toString().contains("/vpn/v2/region/highspeed:ap-south-1/quota/500"));
        // the refusal (HTTP 403, detail 2) is in the session's log for the failure report
        assertTrue(ConnectionInfoManager.getInstance().getLastConnectionSession().getLogText().contains("#E:702"));
        // the engine was never started
        assertEquals("NOPROCESS", VpnStatus.getLastState());
        assertTrue(!states.contains(7));
    }

    @Test
    public void networkReturningSoonAfterALossReconnectsTheSameRegion() {
        connected("ap-northeast-1");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the same one can be restored; when there is none, a
        // connected Wi-Fi info is built in its place.
        NetworkInfo wifi = cm.getActiveNetworkInfo();

        // Removing the active network and broadcasting the connectivity change is how the loss
        // reaches the app's receiver.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the loss and the return lie within reconnect_duration_after_wifi_resume (10 s) of clock time
        await("lost", 10, () -> state() != 7);
        // Clearing the started services makes the next start found the one caused by the network's
        // return.
        shadowOf(app()).clearStartedServices();

        shadowOf(cm).setActiveNetworkInfo(wifi != null ? wifi : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both waits use a 10 second limit, the same span as the reconnect window.
        await("reconnect sent", 10, () -> shadowOf(app()).peekNextStartedService() != null);

        Intent reconnect = shadowOf(app()).getNextStartedService();
        assertEquals("jp.velberia.security.vpn.SERVICE_ACTION", reconnect.getAction());
        assertEquals(1, reconnect.getIntExtra("command", 0));
        assertEquals("ap-northeast-1", reconnect.getStringExtra("regionId"));
        assertEquals(4, reconnect.getIntExtra("connectSource", 0));
    }

    @Test
    public void serverDropWhileConnectedReconnectsToTheSameRegion() {
        connected("ap-northeast-1");
        // Cleared so that only states reported after the drop are recorded.
        states.clear();

        // drop ends the engine's connection abnormally while it is connected.
        OpenVPNService.Engine.drop();
        // source 6 is the service's reconnect after an abnormal drop
        await("reconnected", () -> state() == 7 && ConnectionInfoManager.getInstance().getLastConnectionSession().state == 6);
        // a fresh config was fetched for the same region
        int fetches = 0;
        for (String request : CloudStubServer.requests()) {
            fetches += request.contains("/vpn/v2/region/ap-northeast-1/") ? 1 : 0;
        }
        // Two fetches: one for the first connect and one for the reconnect.
        assertEquals(2, fetches);
    }

    @Test
    public void pointsPollDisconnectsAtZeroPoints() {
        // The next get_user_info answer is queued before connecting and reports 0 points, so the
        // poll made while connected sees an empty balance.
        CloudStubServer.failNext("/v2/vpn/get_user_info", 200,
                "{\"status\":1,\"user_info\":{\"email\":\"\",\"token\":\"t\",\"user_id\":7,\"point\":0,\"quote\":0,\"monthly_used_quote\":0}}");
        connected("ap-northeast-1");

        await("disconnect command", () -> disconnectCommand() != null);
        Intent disconnect = disconnectCommand();
        // The disconnect carries reason 1 and counts as cancelled by the user.
        assertEquals(1, disconnect.getIntExtra("disconnectReason", 0));
        assertTrue(disconnect.getBooleanExtra("cancelViaUser", false));
    }

    private static Intent disconnectCommand() {
        // getAllStartedServices keeps every start without consuming it, so await can call this
        // repeatedly.
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            if (started.getIntExtra("command", 0) == 2) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void connectedNotificationOffersDisconnectAndShowsTheRegion() {
        connected("ap-northeast-1");

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1005);
        assertNotNull(notification);
        assertEquals("vpn_service", notification.getChannelId());
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while connected.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The custom content view is inflated so its texts and button can be checked.
        View view = notification.contentView.apply(app(), null);
        assertEquals(app().getString(R.string.app_name), ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(app().getString(R.string.noti_connected_subtitle), ((TextView) view.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.buttonDisconnect).getVisibility());
    }

    /** The last status event the service broadcast to the UI (VPN_SERVICE_TASK_intl, COMMAND 5). */
    private static unnamed.StatusChangeEvent lastStatusEvent() {
        Intent status = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            // Scans every broadcast and keeps the last match, so a later status event replaces an
            // earlier one.
            if ("VPN_SERVICE_TASK_intl".equals(sent.getAction()) && sent.getIntExtra("COMMAND", 0) == 5) {
                status = sent;
            }
        }
        // The event travels as JSON in event_gson and is rebuilt with Gson; the result is null
        // when no status broadcast has been sent yet.
        return status == null ? null
                : new Gson().fromJson(status.getStringExtra("event_gson"), unnamed.StatusChangeEvent.class);
    }
}
