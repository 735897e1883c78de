/*
 * Sends the Play Store INSTALL_REFERRER broadcast and reads back what the receiver stored in
 * VpnPrefs: utm_source as both gp_channel and vpn_install_channel, the install time, and
 * utm_content. The tests cover a percent-encoded referrer, a piece with no value, a second
 * referrer arriving later, and a referrer with no utm_source.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static jp.velberia.security.vpn.background.BackgroundTestSupport.broadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.VpnPrefs;

/** Job 31: the Play Store's INSTALL_REFERRER broadcast records channel, install time and utm_content. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
    }

    private static Intent referrer(String value) {
        return new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app().getPackageName())
                .putExtra("referrer", value);
    }

    @Test
    public void referrerStoresChannelInstallTimeAndUtmContent() {
        // Taken before the broadcast, so a stored install time at or after it shows the time was
        // written during this broadcast.
        long before = System.currentTimeMillis();

        // The referrer comes percent-encoded (%3D for '=', %26 for '&'), so the assertions only
        // pass if the receiver decodes it before splitting it into key=value pieces.
        broadcast(referrer("utm_source%3Dgoogle-play%26utm_content%3Dspring_banner"));

        VpnPrefs prefs = VpnPrefs.getInstance();
        assertEquals("google-play", prefs.getStringValue("gp_channel"));
        assertEquals("google-play", prefs.getStringValue("vpn_install_channel"));
        assertEquals("spring_banner", prefs.getStringValue("INSTALL_REFERRER_UTM_CONTENT"));
        assertTrue(prefs.getLong("pref_key_install_time", 0) >= before);
    }

    @Test
    public void aPieceWithoutValueIsSkipped() {
        // gclid has no '=', so it must be passed over without stopping the pieces after it from
        // being read.
        broadcast(referrer("utm_source=google-play&gclid&utm_content=spring_banner"));

        assertEquals("google-play", VpnPrefs.getInstance().getStringValue("gp_channel"));
        assertEquals("spring_banner", VpnPrefs.getInstance().getStringValue("INSTALL_REFERRER_UTM_CONTENT"));
    }

    @Test
    public void channelIsRecordedOnceOnly() {
        broadcast(referrer("utm_source=first"));
        // Kept so the second broadcast can be shown to leave the install time as it was.
        long installTime = VpnPrefs.getInstance().getLong("pref_key_install_time", 0);

        // A second referrer: channel and install time stay from the first, while utm_content is
        // overwritten with "later".
        broadcast(referrer("utm_source=second&utm_content=later"));

        assertEquals("first", VpnPrefs.getInstance().getStringValue("gp_channel"));
        assertEquals(installTime, VpnPrefs.getInstance().getLong("pref_key_install_time", 0));
        assertEquals("later", VpnPrefs.getInstance().getStringValue("INSTALL_REFERRER_UTM_CONTENT"));
    }

    @Test
    public void referrerWithoutSourceStillStoresInstallTimeButNoChannel() {
        // No utm_source at all: the install time is still written, but gp_channel stays unset and
        // reads null.
        broadcast(referrer("utm_medium=organic"));

        assertTrue(VpnPrefs.getInstance().getLong("pref_key_install_time", 0) > 0);
        assertNull(VpnPrefs.getInstance().getStringValue("gp_channel"));
    }
}
