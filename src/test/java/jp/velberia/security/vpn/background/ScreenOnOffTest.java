/*
 * Shows how screen on/off broadcasts reach their handlers. A created FreeVPNService registers a
 * receiver that clears its running flag on screen off and sets it on screen on; after the service
 * is destroyed that receiver acts no longer. A ScreenOnOffReceiver registered in code hands only
 * screen on and off to its ScreenEventHandler, ignoring ACTION_USER_PRESENT.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static jp.velberia.security.vpn.background.BackgroundTestSupport.broadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.security.vpn.receiver.ScreenOnOffReceiver;
import jp.velberia.security.vpn.service.FreeVPNService;
import unnamed.ScreenEventHandler;

/** Job 37: screen off pauses easy connect's app monitor, screen on resumes it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffTest {

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
    }

    @Test
    public void serviceReceiverPausesTheMonitorWhileTheScreenIsOff() {
        // create() runs onCreate, which registers the service's screen receiver and sets running
        // to true.
        ServiceController<FreeVPNService> controller = Robolectric.buildService(FreeVPNService.class).create();
        FreeVPNService service = controller.get();
        assertTrue(service.running.get());

        // Screen off pauses the monitor: running goes false.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(service.running.get());

        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(service.running.get());

        // after the service ends its receiver no longer acts
        controller.destroy();
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // running was true before destroy; it reads false now, and the screen-on broadcast no
        // longer sets it back.
        assertFalse(service.running.get());
    }

    @Test
    public void screenReceiverHandsOnAndOffToItsHandler() {
        final List<String> seen = new ArrayList<>();
        // Built and registered in code, with its handler given directly.
        ScreenOnOffReceiver receiver = new ScreenOnOffReceiver();
        receiver.screenListener = new ScreenEventHandler(new ScreenEventHandler.Handler() {
            @Override
            public void onScreenOn() {
                seen.add("on");
            }

            @Override
            public void onScreenOff() {
                seen.add("off");
            }
        });
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // USER_PRESENT passes the filter but makes no handler call, so only "off" and "on" are
        // recorded.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        app().registerReceiver(receiver, filter);

        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));

        assertEquals("[off, on]", seen.toString());
    }
}
