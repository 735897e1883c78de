/*
 * Robolectric tests that start MainActivity and check, against CloudStubServer, how the device
 * account is set up. They check that the first start logs the device in and stores the account,
 * token and regions in VpnPrefs, that a second start only fetches the user again, and that a
 * failed login offers a retry dialog whose positive button finishes the load. setUp gives each
 * test a fresh settings store and starts LocalServers. Each test sets up CloudStubServer
 * (failNext, setStartQuote, setQuota) before the activity start that must see it. It then uses
 * await to run the main looper until the expected state appears, and compares the recorded request
 * lines.
 */
package jp.velberia.security.vpn.cloud;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.ui_new.MainActivity;
import unnamed.CommonHandlerThread;
import unnamed.DeviceInfo;
import unnamed.RemoteConfigManager;
import unnamed.VpnPrefs;
import unnamed.VpnPrefsManager;

/**
 * Job "device login and account refresh": the home screen's loadUserInfo runs MainInitFunction,
 * which logs the device in, stores the account and token, refreshes the user info and stores
 * the regions, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the settings store keeps the previous test's preferences in a static; a new one moves
        // the (empty) settings to its own file on its thread first
        VpnPrefsManager.instance = null;
        VpnPrefsManager.getInstance();
        // Running the background looper's queue here lets that move finish before the activity
        // reads or writes any setting.
        shadowOf(CommonHandlerThread.getDefaultThread().getLooper()).idle();
        LocalServers.start(app);
    }

    /** The account calls the server received (the speed test on the home screen calls it too). */
    private static List<String> accountRequests() {
        // Keeps the recorded request lines whose text contains /auth/ or /user/, in the order
        // received, so the checks below compare only account traffic; for example "GET
        // /vpn/v1/user/100001" passes and a speed-test call does not.
        return CloudStubServer.requests().stream()
                .filter(r -> r.contains("/auth/") || r.contains("/user/"))
                .collect(Collectors.toList());
    }

    @Test
    public void firstStartLogsTheDeviceInAndStoresTheAccount() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting on the region list rather than on the user info means every step of the start-up
        // chain has run before the checks.
        await("regions", () -> VpnPrefs.getInstance().getRegionList() != null);

        UserInfo user = VpnPrefs.getInstance().getUserInfo();
        assertEquals("100001", user.getUid());
        assertEquals(300, user.getTotalQuota().intValue());
        assertTrue(VpnPrefs.getInstance().getLoginToken().getToken().startsWith("tok-100001-"));
        // Exactly two account calls, in this order: the login, whose path ends with the padded
        // Android id, then the user fetch for the uid that the login returned.
        assertEquals(List.of("POST /vpn/v2/auth/login/" + DeviceInfo.getPaddedAndroidId(app),
                "GET /vpn/v1/user/100001"), accountRequests());
        assertEquals(7, VpnPrefs.getInstance().getRegionList().getRegion().size());
    }

    @Test
    public void laterStartRefreshesTheStoredAccount() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        await("account", () -> VpnPrefs.getInstance().getUserInfo() != null);
        // The quota is changed only after the first start, keyed by the same padded id, so the
        // value 1000 can reach the app only through a later user fetch.
        CloudStubServer.setQuota(DeviceInfo.getPaddedAndroidId(app), 1000);

        Robolectric.buildActivity(MainActivity.class).setup();
        await("refreshed account", () -> VpnPrefs.getInstance().getUserInfo().getTotalQuota() == 1000);

        assertEquals(1000, VpnPrefs.getInstance().getUserInfo().getTotalQuota().intValue());
        // Across both starts there is one login and there are two user fetches, so the second
        // start reuses the stored account and only refreshes it.
        assertEquals(1, accountRequests().stream().filter(r -> r.contains("/login/")).count());
        assertEquals(2, accountRequests().stream().filter(r -> r.startsWith("GET /vpn/v1/user/")).count());
    }

    @Test
    public void loginThroughTheRetryDialogLoadsTheAccount() throws Exception {
        // The next login request gets HTTP 503 with an empty JSON object, which makes the home
        // screen offer a retry instead of loading the account.
        CloudStubServer.failNext("/vpn/v2/auth/login/", 503, "{}");
        // 1L << 30 (1073741824) is set before the start so that the package count checked at the
        // end can only come from this server value.
        CloudStubServer.setStartQuote(1L << 30);
        Robolectric.buildActivity(MainActivity.class).setup();
        await("retry offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The positive button sends the login again, and this time it is not failed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("account", () -> RemoteConfigManager.getUserPackages() > 0);
        assertEquals(1L << 30, RemoteConfigManager.getUserPackages());
    }
}
