package jp.velberia.security.vpn;

import static org.junit.Assert.assertEquals;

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
    public void startRechecksTheActivatedSerialWithTheServer() throws Exception {
        FreeVPNApplication app = (FreeVPNApplication) RuntimeEnvironment.getApplication();
        LocalServers.start(app);
        CloudStubServer.addSerial("abcd1234", "new");
        CloudStubServer.addSerial("gone5678", "expired");
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("device_code", "dev-1").putString("serial_number", "abcd1234").commit();
        assertTrial(app, true);
        // once the server says the serial has expired, the next start runs without the trial
        app.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE).edit()
                .putString("serial_number", "gone5678").commit();
        assertTrial(app, false);
    }

    private static void assertTrial(FreeVPNApplication app, boolean expected) throws InterruptedException {
        RemoteConfigManager.trialEnabled = !expected;
        app.checkTrial();
        long end = System.currentTimeMillis() + 10000;
        while (RemoteConfigManager.trialEnabled != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(expected, RemoteConfigManager.isAnyFlagEnabled());
    }
}
