/*
 * One Robolectric test builds GetScoreActivity with extra_quota 10 and checks that the value shows
 * "+10" and the hint is score_hint formatted with 10. It then checks that back does not close the
 * screen and that, once the main looper has run 2200 ms ahead, the screen has finished by itself.
 */
package jp.velberia.security.vpn.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui.GetScoreActivity;

/** Job 17's award screen: shows the awarded points, ignores back, closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class GetScoreActivityTest {

    @Test
    public void showsTheAwardThenClosesItself() {
        Intent intent = new Intent(FreeVPNApplication.instance, GetScoreActivity.class).putExtra("extra_quota", 10);
        // Not made visible: drawing would play the whole animation at once.
        GetScoreActivity activity = Robolectric.buildActivity(GetScoreActivity.class, intent).create().start().resume().get();
        assertEquals("+10", ((TextView) activity.findViewById(R.id.score_value)).getText().toString());
        // The expected hint is built from the same string resource with the same 10, so only the
        // formatting is compared, not a fixed text.
        assertEquals(activity.getString(R.string.score_hint, 10),
                ((TextView) activity.findViewById(R.id.score_hint)).getText().toString());
        // Back is ignored, so the screen stays open until its own timer runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Moves the main looper's clock forward 2.2 seconds and runs every post that falls due in
        // that time; finishing within it shows the self-close fires no later than 2200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertTrue(activity.isFinishing());
    }
}
