/*
 * Checks that screen broadcasts control two SDK parts: a banner's ImpressionTracker, whose paused
 * and finished flags are read directly, and an Mp4Viewer, whose target state is polled. Broadcasts
 * are delivered by idling the main looper. idleFor moves the looper clock, so timed impression
 * work runs without real waiting.
 */
package com.us.imp;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.RelativeLayout;

import com.us.imp.player.Mp4Viewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AdLoader;
import unnamed.AppContextHolder;
import unnamed.ImpressionTracker;
import unnamed.NativeBannerView;

/** Job 44: ad impressions pause while the screen is off and resume when it is on. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionPauseTest {
    @Before
    public void setUp() {
        AdTestSupport.start();
    }

    @Test
    public void screenOffPausesAndScreenOnResumesTheImpression() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        AdLoader.show(1, layout);
        // The native ad and its tracker are set during the asynchronous load, so the tracker can
        // only be taken after this wait.
        await("tracker", () -> AdLoader.shown.get(1).nativeAd != null
                && AdLoader.shown.get(1).nativeAd.impressionTracker != null);
        NativeBannerView banner = AdLoader.shown.get(1);
        ImpressionTracker tracker = banner.nativeAd.impressionTracker;
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.paused);
        // Three seconds of looper time pass while paused, and the impression must still be
        // unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tracker.finished);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.paused);
        // Lays out the window's views at 480x800 so they have non-zero size before the two seconds
        // run; views that were never laid out have zero width and height.
        activity.getWindow().getDecorView().layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tracker.finished);
        // The finished impression is also recorded as an event naming the placement and the ad's
        // package.
        assertTrue(AppContextHolder.events.contains("view 1 com.example.ad1_1"));
    }

    @Test
    public void screenOffPausesAPlayingVideoUntilTheUserIsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Mp4Viewer viewer = new Mp4Viewer(activity);
        activity.setContentView(viewer);
        viewer.play();
        await("play", () -> viewer.getTargetState() == 3);
        Application app = RuntimeEnvironment.getApplication();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);

        // PowerManager's interactive state is set to match each broadcast: off before SCREEN_OFF
        // and on before USER_PRESENT.
        shadowOf(power).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The target state goes from 3 after play to 4 after the screen turns off, and back to 3
        // once the user is present.
        await("paused", () -> viewer.getTargetState() == 4);

        shadowOf(power).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await("playing again", () -> viewer.getTargetState() == 3);
    }
}
