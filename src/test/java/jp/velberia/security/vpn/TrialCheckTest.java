/*
 * Robolectric test of a process restart after a trial: a device code and serial are stored, a live
 * VPN service is bound with polling suppressed, and then the Application's onCreate runs again.
 * The test expects onCreate to post the stored serial to the activation endpoint. It also expects
 * the server's refusal to clear the polling suppression and leave every remote-config flag off.
 * Binding must finish, by idling the main looper, before onCreate runs.
 */
package jp.velberia.security.vpn;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.ConnectionServiceProxy;
import unnamed.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class TrialCheckTest {

    @Test
    public void startRechecksTheStoredSerialAndTheRefusalKeepsTheTrialOff() throws Exception {
        FreeVPNApplication app = (FreeVPNApplication) RuntimeEnvironment.getApplication();
        LocalServers.start(app);
        // commit() writes synchronously, so the later onCreate reads these values.
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("device_code", "dev-1").putString("serial_number", "abcd1234").commit();
        // the VPN process outlives the app's: it still runs without the points poll, as a trial had it
        ConnectionService vpn = Robolectric.buildService(ConnectionService.class).create().get();
        // Suppression is the trial state; the test's await further down passes only once the
        // refusal has turned it back off.
        ConnectionInfoManager.getInstance().setSuppressPolling(true);
        // Robolectric hands this binder to any bindService for this component, so the proxy talks
        // to the same service instance created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionService.class),
                vpn.onBind(new Intent()));
        // Idling the main looper delivers queued callbacks before the proxy binds.
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionServiceProxy.getInstance().bindService();
        // Delivers the connection callback, so the proxy is bound before the restart.
        shadowOf(Looper.getMainLooper()).idle();

        // a process start: the Application's onCreate sends the stored serial again
        app.onCreate();
        // Polls until suppression is cleared, the sign that the refusal was processed; the request
        // log and flags are checked only after it.
        await("refusal applied", () -> !ConnectionInfoManager.getInstance().suppressPolling);
        assertTrue(CloudStubServer.requests().contains("POST /Activation/requestActivation"));
        assertFalse(RemoteConfigManager.isAnyFlagEnabled());
    }
}
