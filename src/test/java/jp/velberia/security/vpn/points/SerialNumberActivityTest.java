/*
 * Exercises serial number redemption, with READ_PHONE_STATE granted before the screen is built.
 * activate types a code, clicks activate and waits for a toast. The first test checks that a
 * well-formed code loses its dash, is sent to the activation server and is refused with a message,
 * and that no activate log is saved, the trial flag stays off and the screen does not finish. The
 * second test checks the input filter and when the activate button is enabled.
 */
package jp.velberia.security.vpn.points;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static jp.velberia.security.vpn.points.PointsTestSupport.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui_new.SerialNumberActivity;
import unnamed.RemoteConfigManager;

/** Job 22: redeeming a serial number against the activation server. */
@RunWith(RobolectricTestRunner.class)
public class SerialNumberActivityTest {
    SerialNumberActivity activity;
    EditText input;

    @Before
    public void setUp() {
        PointsTestSupport.startServer();
        // The grant comes before buildActivity so it holds from the screen's first lifecycle call.
        shadowOf(FreeVPNApplication.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(SerialNumberActivity.class).setup().get();
        input = activity.findViewById(R.id.text_serial_code);
    }

    void activate(String typed) {
        input.setText(typed);
        activity.findViewById(R.id.button_activate).performClick();
        // The toast is the only signal that the answer arrived, so the wait is on it rather than
        // on a server request.
        await("answer", () -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void wellFormedSerialIsRefusedAndTheTrialStaysOff() {
        activate("ABCD-1234");
        // The input filter removes the dash as the text is set, so ABCD-1234 is held as ABCD1234.
        assertEquals("ABCD1234", input.getText().toString());
        assertEquals(activity.getString(R.string.activate_fail_invalid_code_message), ShadowToast.getTextOfLatestToast());
        assertTrue(requested("POST /Activation/requestActivation"));
        assertFalse(requested("POST /v2/vpn/save_activate_log"));
        assertFalse(RemoteConfigManager.trialEnabled);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void malformedSerialIsFilteredAndAnEmptyFieldKeepsActivateDisabled() {
        assertFalse(activity.findViewById(R.id.button_activate).isEnabled());
        input.setText("-- !!");
        assertEquals("", input.getText().toString());
        assertFalse(activity.findViewById(R.id.button_activate).isEnabled());
        // Only letters and digits pass the filter: zz-9 9 is kept as zz99, which enables the
        // button, unlike the empty text above.
        input.setText("zz-9 9");
        assertEquals("zz99", input.getText().toString());
        assertTrue(activity.findViewById(R.id.button_activate).isEnabled());
    }
}
