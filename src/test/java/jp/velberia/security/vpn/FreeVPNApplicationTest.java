package jp.velberia.security.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProcessHelper;

@RunWith(RobolectricTestRunner.class)
public class FreeVPNApplicationTest {

    @Test
    public void manifestStartsTheApplicationInTheMainProcess() {
        // Robolectric builds the Application named in the manifest and runs its onCreate
        assertTrue(RuntimeEnvironment.getApplication() instanceof FreeVPNApplication);
        assertSame(RuntimeEnvironment.getApplication(), FreeVPNApplication.instance);
        assertSame(FreeVPNApplication.instance, FreeVPNApplication.getInstance());
        assertSame(FreeVPNApplication.instance, FreeVPNApplication.appContext);
        assertEquals("jp.velberia.security.vpn", ProcessHelper.getProcessName());
        assertTrue(ProcessHelper.isMainProcess());
        assertFalse(ProcessHelper.isServiceProcess());
    }
}
