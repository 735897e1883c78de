/*
 * Shows a TextView as an interstitial in two ways and drives the started activity by hand. show
 * only records the intent on the host, and the test builds the activity from it with Robolectric.
 * The countdown checks rely on one countdown second passing while await polls.
 */
package com.us.imp;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;
import unnamed.InterstitialAd;
import unnamed.NativeAdController;
import unnamed.ViewIds;

/** Job 40: interstitial ads count down and close. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    Activity host;
    TextView adView;

    @Before
    public void setUp() {
        AdTestSupport.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new TextView(host);
        adView.setText("the ad");
    }

    @Test
    public void iabInterstitialCountsDownAndCloses() {
        InterstitialAd ad = new InterstitialAd(adView);
        ad.show(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(IABInterstitialActivity.class.getName(), intent.getComponent().getClassName());

        IABInterstitialActivity activity = Robolectric.buildActivity(IABInterstitialActivity.class, intent).setup().get();
        // The ad view is moved into the activity's ac_container, so its parent is that container.
        assertSame(activity.findViewById(ViewIds.ac_container), adView.getParent());
        // With 1 passed to show, the counter starts at "1s".
        assertEquals("1s", ((TextView) activity.findViewById(ViewIds.seconds_view)).getText().toString());
        await("countdown end", activity::isFinishing);
        await("dismiss report", () -> AppContextHolder.events.contains("interstitial dismissed"));
        assertTrue(AppContextHolder.events.contains("interstitial displayed"));
    }

    @Test
    public void iabInterstitialWithoutItsAdCloses() {
        // Built directly with an ad_key that no ad in this test was shown under, so the activity
        // has nothing to display and finishes during setup.
        Intent intent = new Intent(host, IABInterstitialActivity.class).putExtra("ad_key", 42L);
        assertTrue(Robolectric.buildActivity(IABInterstitialActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void nativeInterstitialShowsCloseAfterCountdown() {
        // A null native ad is passed, so only the view is shown.
        NativeAdController controller = new NativeAdController(host, null, adView);
        controller.show(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PicksInterstitialActivity activity = Robolectric.buildActivity(PicksInterstitialActivity.class, intent).setup().get();
        View close = activity.findViewById(ViewIds.iv_close);
        // The close button stays hidden until the countdown ends; clicking it both finishes the
        // activity and sets controller.closed.
        assertEquals(View.GONE, close.getVisibility());
        assertSame(activity.findViewById(ViewIds.ll_ad_container), controller.getParent());

        await("close button", () -> close.getVisibility() == View.VISIBLE);
        assertFalse(controller.closed);
        close.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(controller.closed);
    }
}
