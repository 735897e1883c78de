/*
 * Robolectric tests for the premium purchase on PayActivity, driven by BillingHelper's static paid
 * switch and by the server's subscription_android endpoint. A cancelled purchase sends nothing and
 * leaves the screen open. A paid one is confirmed by the server, turns premiumEnabled on and
 * finishes with RESULT_OK. queryInventory later restores or clears premium depending on whether
 * the purchase is still owned. A refused confirmation shows the server's msg and stores a retry
 * flag and the purchase in sp_remote_config; queryInventory then sends the confirmation again and
 * clears both. setUp requires the user fetch to answer code 1 before the screen is built.
 */
package jp.velberia.security.vpn.points;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static jp.velberia.security.vpn.points.PointsTestSupport.requested;
import static jp.velberia.security.vpn.points.PointsTestSupport.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.ui_new.PayActivity;
import unnamed.BillingHelper;
import unnamed.RemoteConfigManager;
import unnamed.VpnApiClient;

/** Job 21: the premium subscription, confirmed by the server, and its restore at start. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    PayActivity activity;

    @Before
    public void setUp() {
        PointsTestSupport.startServer();
        // The account exists once the app has fetched the user (at start).
        assertEquals(1, VpnApiClient.getInstance(FreeVPNApplication.instance).getUserInfo().code);
        activity = Robolectric.buildActivity(PayActivity.class).setup().get();
    }

    @Test
    public void cancelledSubscriptionLeavesPremiumOff() {
        // paid is left unset here, so the billing flow ends without a purchase.
        activity.findViewById(R.id.pay_monthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RemoteConfigManager.isAnyFlagEnabled());
        // No purchase means no confirmation request reaches the server.
        assertFalse(requested("POST /v2/vpn/subscription_android"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidSubscriptionIsConfirmedByTheServer() {
        // Set before the tap, so the billing flow reports a purchase.
        BillingHelper.paid = true;
        activity.findViewById(R.id.pay_yearly).performClick();
        await("confirmed", activity::isFinishing);
        assertTrue(requested("POST /v2/vpn/subscription_android"));
        assertTrue(RemoteConfigManager.premiumEnabled);
        // The screen finishes with RESULT_OK only after the server has confirmed the purchase.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // At the next start the owned subscription restores premium; without it premium is off.
        RemoteConfigManager.premiumEnabled = false;
        FreeVPNApplication.instance.queryInventory();
        await("restored", () -> RemoteConfigManager.premiumEnabled);
        // The monthly product is among those that queryInventory finds owned.
        assertEquals("jp.velberia.security.vpn.premium.monthly", FreeVPNApplication.instance.monthlyProduct.sku);
        // After reset nothing is owned, so the next inventory query turns premium off.
        BillingHelper.reset();
        FreeVPNApplication.instance.queryInventory();
        await("not owned", () -> !RemoteConfigManager.premiumEnabled);
    }

    @Test
    public void refusedConfirmationIsKeptAndRetriedAtStart() {
        BillingHelper.paid = true;
        // The server answers HTTP 200 but with status 5 and a msg, so the refusal comes from the
        // response body, not from the HTTP status.
        CloudStubServer.failNext("/v2/vpn/subscription_android", 200, "{\"status\":5,\"msg\":\"receipt refused\"}");
        activity.findViewById(R.id.pay_monthly).performClick();
        await("refusal", () -> shownMessage() != null);
        assertEquals("receipt refused", shownMessage());
        SharedPreferences sp = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("premium_sync_retry", false));
        // The stored purchase names the monthly product that was tapped.
        assertTrue(sp.getString("premium_retry_info", "").contains("premium.monthly"));

        FreeVPNApplication.instance.queryInventory();
        // the retry clears the flag, then removes the stored purchase
        await("retried", () -> !sp.contains("premium_retry_info"));
        // The default here is true, so reading false proves the flag was written as false rather
        // than being absent.
        assertFalse(sp.getBoolean("premium_sync_retry", true));
        // Two confirmations in all: the refused one and the retry sent by queryInventory.
        assertEquals(2, CloudStubServer.requests().stream()
                .filter("POST /v2/vpn/subscription_android"::equals).count());
    }
}
