/*
 * Calls the cloud API the way the app does, against a local server started by LocalServers, after
 * a fresh VpnPrefsManager has finished moving its settings on the default worker thread. The tests
 * cover a 401 that triggers a token refresh and a repeat of the call, a refresh with an unknown
 * refresh token, a 403 carrying a detail code, and an unreachable host. Each failure is passed
 * through ConnectionService.classifyException to check the error code the app would show: 720, 702
 * and 710.
 */
package jp.velberia.security.vpn.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.cloud.error.RetrofitException;
import jp.velberia.security.vpn.cloud.model.LoginInfo;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.cloud.model.VPNConfig;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.CloudApi;
import unnamed.CommonHandlerThread;
import unnamed.DeviceInfo;
import unnamed.RegionRepository;
import unnamed.VpnPrefs;
import unnamed.VpnPrefsManager;

/**
 * The cloud API as the app calls it, against the stand-in server: tokens (401 → refresh, a
 * rejected refresh), an HTTP error with an error code, and a network error, each with the code
 * ConnectionService classifies it as.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

    /**
     * The Robolectric application; LocalServers and the preference stores use it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the settings store keeps the previous test's preferences in a static; a new one moves
        // the (empty) settings to its own file on its thread first
        VpnPrefsManager.instance = null;
        VpnPrefsManager.getInstance();
        // Runs that move on the default thread's looper before any test reads or writes
        // preferences.
        shadowOf(CommonHandlerThread.getDefaultThread().getLooper()).idle();
        // Starts the local servers the API calls go to.
        LocalServers.start(app);
    }

    /** Logs the device in and stores the user and token pair as MainInitFunction does. */
    private LoginInfo login() {
        // Logs in with the padded Android id; blockingFirst waits for the first emitted result.
        LoginInfo info = CloudApi.getInstance().login(DeviceInfo.getPaddedAndroidId(app)).blockingFirst();
        VpnPrefs.getInstance().saveUserInfo(info.getUserInfo());
        Token token = new Token();
        token.setToken(info.getToken());
        token.setRefreshToken(info.getRefreshToken());
        // The token pair is what later calls send and what the refresh step replaces.
        VpnPrefs.getInstance().saveLoginToken(token);
        return info;
    }

    /** The code ConnectionService gives the error (shown and reported when a connect fails). */
    private static int classified(RetrofitException e) {
        // The service is built but not created; classifyException needs only its instance.
        return Robolectric.buildService(ConnectionService.class).get().classifyException(e).errorCode;
    }

    /**
     * Runs the call and returns the RetrofitException it throws; if nothing is thrown, fail ends
     * the test, so the null return is never reached.
     */
    private static RetrofitException failure(Runnable call) {
        try {
            call.run();
        } catch (RetrofitException e) {
            return e;
        }
        fail("the call succeeded");
        return null;
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeated() {
        LoginInfo info = login();
        // The server now answers 401 to the current token, which drives the refresh step.
        CloudStubServer.expireTokens();

        UserInfo user = CloudApi.getInstance().fetchUserInfo().blockingFirst();

        assertEquals(info.getUserInfo().getUid(), user.getUid());
        assertEquals(300, user.getTotalQuota().intValue());
        List<String> requests = CloudStubServer.requests();
        String get = "GET /vpn/v1/user/" + user.getUid();
        // Expected request order: login, the user fetch that gets 401, the refresh, then the same
        // fetch again.
        assertEquals(List.of("POST /vpn/v2/auth/login/" + DeviceInfo.getPaddedAndroidId(app), get,
                "POST /vpn/v1/auth/refresh", get), requests);
        // The stored token is the new one from the refresh.
        assertNotEquals(info.getToken(), VpnPrefs.getInstance().getLoginToken().getToken());
    }

    @Test
    public void rejectedRefreshReachesTheCallerAsTokenError() {
        login();
        CloudStubServer.expireTokens();
        Token stale = VpnPrefs.getInstance().getLoginToken();
        // The server does not know this refresh token, so the refresh itself is refused.
        stale.setRefreshToken("ref-unknown");
        VpnPrefs.getInstance().saveLoginToken(stale);

        RetrofitException e = failure(() -> CloudApi.getInstance().fetchUserInfo().blockingFirst());

        assertEquals(RetrofitException.Kind.TOKEN_EXPIERD, e.getKind());
        // A token error maps to 720.
        assertEquals(720, classified(e));
    }

    @Test
    public void regionConfigIsRefusedWhenTheQuotaIsShort() {
        login();

        // This region is within the quota and returns a config; the highspeed region below is
        // refused with 403.
        VPNConfig config = RegionRepository.getInstance().fetchRegionConfig("us-west-2", 0).blockingFirst();
        RetrofitException e = failure(
                () -> RegionRepository.getInstance().fetchRegionConfig("highspeed:ap-south-1", 0).blockingFirst());

        assertEquals("us-west-2", config.getRegion());
        assertTrue(config.getOvpn(), config.getOvpn().contains("remote 127.0.0.1 1194"));
        assertEquals(RetrofitException.Kind.HTTP, e.getKind());
        assertEquals(403, e.getResponse().code());
        // the error body (read once) carries detail code 2, "quota short": 700 + 2
        assertEquals(702, classified(e));
    }

    @Test
    public void unreachableServerIsNetworkError() throws Exception {
        // Binds port 0 to get a free port, then closes the socket, so nothing listens there when
        // the login connects.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The API host is read from sp_remote_config, so pointing it at that closed port makes
        // every call fail to connect.
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("cloud_production_api_host", "http://127.0.0.1:" + port).commit();

        RetrofitException e = failure(() -> CloudApi.getInstance().login("0000device").blockingFirst());

        assertEquals(RetrofitException.Kind.NETWORK, e.getKind());
        // A network error maps to 710.
        assertEquals(710, classified(e));
    }
}
