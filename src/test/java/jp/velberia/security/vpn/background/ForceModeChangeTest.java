/*
 * Checks that a FORCE_CHANGE_MODE broadcast, delivered through the app's receivers and their
 * worker thread, moves the live UserPlanService to the TO_MODE level and saves it as
 * PLAN_CURR_PLAN. A broadcast without FROM_MODE leaves the level at its starting 0.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static jp.velberia.security.vpn.background.BackgroundTestSupport.broadcast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.velberia.security.vpn.accountplan.UserPlanService;
import unnamed.VpnPrefs;

/** Job 34: the FORCE_CHANGE_MODE broadcast switches the plan the service process keeps. */
@RunWith(RobolectricTestRunner.class)
public class ForceModeChangeTest {

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
        // freshProcess does not touch this singleton, so it is cleared here; each test's
        // getInstance then makes a new service starting at level 0.
        UserPlanService.instance = null;
    }

    private static Intent change(int from, int to) {
        return new Intent("jp.velberia.security.vpn.FORCE_CHANGE_MODE").setPackage(app().getPackageName())
                .putExtra("FROM_MODE", from).putExtra("TO_MODE", to);
    }

    @Test
    public void broadcastSwitchesAndStoresThePlan() {
        UserPlanService plans = UserPlanService.getInstance();

        // From 0 to 1, so both the in-memory level and the stored PLAN_CURR_PLAN must read 1
        // afterwards.
        broadcast(change(0, 1));

        assertEquals(1, plans.getLevel());
        assertEquals(1, VpnPrefs.getInstance().getInt("PLAN_CURR_PLAN", 0));
    }

    @Test
    public void broadcastWithoutModesIsIgnored() {
        UserPlanService plans = UserPlanService.getInstance();

        // Only TO_MODE is put; the missing FROM_MODE is what makes the receiver leave the plan
        // unchanged.
        broadcast(new Intent("jp.velberia.security.vpn.FORCE_CHANGE_MODE").setPackage(app().getPackageName())
                .putExtra("TO_MODE", 1));

        assertEquals(0, plans.getLevel());
    }
}
