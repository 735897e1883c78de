package jp.velberia.security.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.velberia.security.vpn.stub.CloudStubServer;
import unnamed.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class TrialCheckTest {

    @Test
    public void startRechecksTheStoredSerialAndTheRefusalKeepsTheTrialOff() throws Exception {
        FreeVPNApplication app = (FreeVPNApplication) RuntimeEnvironment.getApplication();
        LocalServers.start(app);
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("device_code", "dev-1").putString("serial_number", "abcd1234").commit();
        app.checkTrial();
        long end = System.currentTimeMillis() + 10000;
        while (!CloudStubServer.requests().contains("POST /Activation/requestActivation")
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertTrue(CloudStubServer.requests().contains("POST /Activation/requestActivation"));
        assertFalse(RemoteConfigManager.isAnyFlagEnabled());
    }
}
