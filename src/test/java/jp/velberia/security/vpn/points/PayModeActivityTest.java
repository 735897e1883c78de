/*
 * Drives the intro screen under Robolectric. setUp resets the stub server and the shared flags
 * through PointsTestSupport, then builds the activity fully set up. One test pages through the
 * pager and clicks its three exits, checking the started activities and the result it finishes
 * with. The other rebuilds the screen with the premium flag on and checks that the serial number
 * button is hidden.
 */
package jp.velberia.security.vpn.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui_new.PayActivity;
import jp.velberia.security.vpn.ui_new.PayModeActivity;
import jp.velberia.security.vpn.ui_new.SerialNumberActivity;
import jp.velberia.security.vpn.ui_new.view.DotView;
import unnamed.RemoteConfigManager;

/** The first-run intro: its pages lead to premium, a serial number, or skip. */
@RunWith(RobolectricTestRunner.class)
public class PayModeActivityTest {
    PayModeActivity activity;

    @Before
    public void setUp() {
        PointsTestSupport.startServer();
        // setup() runs create, start and resume and makes the activity visible, so views are laid
        // out and click listeners are attached before any test touches them.
        activity = Robolectric.buildActivity(PayModeActivity.class).setup().get();
    }

    @Test
    public void pagesLeadToPremiumOrSerialNumberOrSkip() {
        ViewPager pager = activity.findViewById(R.id.intro_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving the pager to the last of its three pages must move the dot indicator with it, so
        // the pager's page listener is what is checked here.
        pager.setCurrentItem(2);
        assertEquals(2, ((DotView) activity.findViewById(R.id.intro_dots)).getPosition());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.pay_mode_premium).performClick();
        // getNextStartedActivityForResult consumes the recorded start, so the serial number check
        // that follows reads its own start rather than the premium one.
        assertEquals(PayActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.serial_number_button).performClick();
        assertEquals(SerialNumberActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Skip starts nothing: it only finishes the screen with RESULT_OK.
        activity.findViewById(R.id.pay_mode_skip).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void serialNumberIsNotOfferedToPremiumUsers() {
        // The flag is set before a second activity is built because the activity from setUp was
        // created with it off, and the test relies on the visibility being read at build time.
        RemoteConfigManager.premiumEnabled = true;
        PayModeActivity premium = Robolectric.buildActivity(PayModeActivity.class).setup().get();
        assertEquals(View.GONE, premium.findViewById(R.id.serial_number_button).getVisibility());
    }
}
