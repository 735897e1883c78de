/*
 * Reaches the app's preferences through the PrefProvider content URI from a second package
 * context, as another process would. Writes go through insert with config_key/config_value, single
 * reads through getType on the URI with the key appended, and bulk reads through query. When
 * ProcessHelper's process name is set to the ":service" one, VpnPrefs and VpnPrefsManager read and
 * write through this provider. An @After step sets the name back to the main process.
 */
package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.background.BackgroundTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import unnamed.ProcessHelper;
import unnamed.VpnPrefs;
import unnamed.VpnPrefsManager;

/**
 * Job 35: other processes read and write the main process's preferences through PrefProvider's
 * URI (getType reads, insert writes, query returns a cursor).
 */
@RunWith(RobolectricTestRunner.class)
public class PrefProviderTest {
    /**
     * Base URI of the provider; a key is read by appending it as the last path segment.
     */
    private static final Uri PREFS = Uri.parse("content://jp.velberia.security.vpn.provider.pref");

    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        BackgroundTestSupport.freshProcess();
        // another context of the app, as a second process has
        Context other = app().createPackageContext(app().getPackageName(), 0);
        resolver = other.getContentResolver();
    }

    /**
     * processName is a static field and lasts past the test, so it is set back to the main package
     * name each time.
     */
    @After
    public void backToMainProcess() throws Exception {
        setProcessName(app().getPackageName());
    }

    /**
     * processName is private, so it is set by reflection; this is what makes the code under test
     * treat the caller as another process.
     */
    private static void setProcessName(String name) throws Exception {
        Field f = ProcessHelper.class.getDeclaredField("processName");
        f.setAccessible(true);
        f.set(null, name);
    }

    @Test
    public void insertWritesAndGetTypeReadsThroughTheUri() {
        ContentValues values = new ContentValues();
        values.put("config_key", "REGION_PROFILE_CURRENT");
        values.put("config_value", "jp-tokyo");
        // The row names the key in config_key and its value in config_value.
        resolver.insert(PREFS, values);

        assertEquals("jp-tokyo", resolver.getType(Uri.withAppendedPath(PREFS, "REGION_PROFILE_CURRENT")));
        // The value written through the provider is also what VpnPrefsManager reads in the main
        // process.
        assertEquals("jp-tokyo", VpnPrefsManager.getInstance().getString("REGION_PROFILE_CURRENT"));
        // A key that was never written gives null from getType instead of a value or an error.
        assertNull(resolver.getType(Uri.withAppendedPath(PREFS, "never_written")));
    }

    @Test
    public void queryReturnsOneRowPerRequestedKey() {
        VpnPrefsManager.getInstance().putString("gp_channel", "store");
        VpnPrefsManager.getInstance().putString("vpn_install_channel", "ads");

        // One requested key gives a cursor whose first column holds that key's value.
        try (Cursor one = resolver.query(PREFS, new String[]{"gp_channel"}, null, null, null)) {
            assertTrue(one.moveToFirst());
            assertEquals("store", one.getString(0));
        }
        // Two keys give two rows with "key" and "value" columns, in the order the keys were asked
        // for.
        try (Cursor two = resolver.query(PREFS, new String[]{"gp_channel", "vpn_install_channel"}, null, null, null)) {
            assertEquals(2, two.getCount());
            assertTrue(two.moveToFirst());
            StringBuilder seen = new StringBuilder();
            do {
                seen.append(two.getString(two.getColumnIndexOrThrow("key"))).append('=')
                        .append(two.getString(two.getColumnIndexOrThrow("value"))).append(' ');
            } while (two.moveToNext());
            assertEquals("gp_channel=store vpn_install_channel=ads ", seen.toString());
        }
    }

    @Test
    public void serviceProcessVpnPrefsGoesThroughTheProvider() throws Exception {
        // With the ":service" suffix, the preference calls below take the provider path.
        setProcessName(app().getPackageName() + ":service");

        VpnPrefs.getInstance().putInt("noti_user_pull_back_report_type", 14);
        VpnPrefsManager.getInstance().putString("MIN_REAL_CONNECTING_SPEND_TIME", "2500");

        // An int written as 14 through VpnPrefs reads back as the string "14" through
        // VpnPrefsManager.
        assertEquals("14", VpnPrefsManager.getInstance().getString("noti_user_pull_back_report_type"));
        // And the string "2500" reads back as the long 2500.
        assertEquals(2500L, VpnPrefs.getInstance().getLong("MIN_REAL_CONNECTING_SPEND_TIME", 0));
        // An unset key returns the caller's default, here 7.
        assertEquals(7, VpnPrefs.getInstance().getInt("unset_key", 7));
    }
}
