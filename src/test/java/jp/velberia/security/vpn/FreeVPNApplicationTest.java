/*
 * Checks what the manifest's Application sets up in the main process. The static instance and
 * appContext both point at it, and ProcessHelper reports the package name as the process name. The
 * remote-config store exists, and exactly one service binding is open.
 */
package jp.velberia.security.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        FreeVPNApplication app = (FreeVPNApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FreeVPNApplication.instance);
        assertSame(app, FreeVPNApplication.getInstance());
        assertSame(app, FreeVPNApplication.appContext);
        assertEquals("jp.velberia.security.vpn", ProcessHelper.getProcessName());
        assertTrue(ProcessHelper.isMainProcess());
        assertFalse(ProcessHelper.isServiceProcess());
        // the main process holds the remote-config store and binds the connection service
        assertNotNull(app.store);
        // RunApp.hostServices later hands its binder to a binding made at this start.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
