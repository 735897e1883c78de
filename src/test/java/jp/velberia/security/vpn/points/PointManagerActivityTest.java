/*
 * Checks the points screen against the stub server. setUp resets the server and waits on the main
 * looper until the shown balance reads 100, so each test starts from a known count. Daily check-in
 * and the rewarded video each open GetScoreActivity with the award in extra_quota and raise the
 * balance by that amount. A second check-in on the same day, a video with no fill and a cancelled
 * purchase leave the balance unchanged. A paid purchase is confirmed by the server, credited,
 * consumed and tracked as a purchase event.
 */
package jp.velberia.security.vpn.points;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static jp.velberia.security.vpn.points.PointsTestSupport.requested;
import static jp.velberia.security.vpn.points.PointsTestSupport.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui.GetScoreActivity;
import jp.velberia.security.vpn.ui_new.PointManagerActivity;
import unnamed.BillingHelper;
import unnamed.EventTracker;
import unnamed.RewardedAd;

/** Jobs 16-19: the points screen, daily check-in, rewarded video and point packs. */
@RunWith(RobolectricTestRunner.class)
public class PointManagerActivityTest {
    PointManagerActivity activity;

    @Before
    public void setUp() {
        PointsTestSupport.startServer();
        activity = Robolectric.buildActivity(PointManagerActivity.class).setup().get();
        // The screen loads the balance from vpn/get_user_info (a new user has 100 points).
        await("balance", () -> "100".equals(activity.pointsText.getText().toString()));
    }

    /**
     * Reads the balance straight from the text view, so it reflects a server answer only after the
     * looper has run it; this is why each change is awaited before it is compared.
     */
    String points() {
        return activity.pointsText.getText().toString();
    }

    @Test
    public void showsTheServerBalance() {
        assertTrue(requested("POST /v2/vpn/get_user_info"));
        assertEquals("100", points());
    }

    @Test
    public void dailyCheckInIsAwardedOnceADay() {
        activity.findViewById(R.id.button_daily_points).performClick();
        await("award screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent award = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetScoreActivity.class.getName(), award.getComponent().getClassName());
        // Worked numbers: the 10 in extra_quota plus the starting 100 gives the 110 shown
        // afterwards.
        assertEquals(10, award.getIntExtra("extra_quota", 0));
        assertEquals("110", points());

        activity.findViewById(R.id.button_daily_points).performClick();
        await("refusal", () -> shownMessage() != null);
        assertEquals("already awarded today", shownMessage());
        // The first award start was consumed above, so null here means the refused second tap
        // started no award screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("110", points());
    }

    @Test
    public void watchedVideoEarnsTheAdAward() {
        activity.findViewById(R.id.button_watch_ad).performClick();
        await("award screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The video award is 20, so 100 becomes 120.
        assertEquals(20, shadowOf(activity).getNextStartedActivity().getIntExtra("extra_quota", 0));
        assertTrue(requested("POST /v2/vpn/get_event_award"));
        assertEquals("120", points());
    }

    @Test
    public void videoThatFailsToLoadShowsAMessage() {
        // Set before the click so the ad reports no fill; startServer puts it back to false for
        // the next test.
        RewardedAd.noFill = true;
        activity.findViewById(R.id.button_watch_ad).performClick();
        await("message", () -> shownMessage() != null);
        assertEquals(activity.getString(R.string.ad_orc_error_message), shownMessage());
        assertEquals("100", points());
    }

    @Test
    public void cancelledPurchaseCreditsNothing() {
        activity.findViewById(R.id.button1000).performClick();
        // BillingHelper.paid is not set in this test, so the purchase ends without payment and no
        // server call is awaited; the looper is drained once instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(requested("POST /v2/vpn/iap_point_android"));
        assertNull(shownMessage());
        assertEquals("100", points());
    }

    @Test
    public void paidPurchaseIsConfirmedByTheServerThenConsumed() {
        BillingHelper.paid = true;
        int events = EventTracker.tracker.names.size();
        activity.findViewById(R.id.button1000).performClick();
        // The wait needs both conditions. The 1000 bought points on top of 100 give 1100, and the
        // product no longer being owned shows it was consumed after the server confirmed it.
        await("credited", () -> "1100".equals(points()) && !BillingHelper.owns("jp.velberia.security.vpn.1000.points"));
        assertTrue(requested("POST /v2/vpn/iap_point_android"));
        // events holds the tracker's size from before the click, so the entry at that index is the
        // first event logged by this purchase.
        assertEquals("purchase", EventTracker.tracker.names.get(events));
        assertEquals(120, EventTracker.tracker.events.get(events).get("af_revenue"));
    }
}
