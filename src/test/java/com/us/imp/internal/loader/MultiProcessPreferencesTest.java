/*
 * Talks to the SDK's preferences content provider through the ContentResolver. The URI path is
 * key/type/default, insert stores every ContentValues entry, and query returns one row whose first
 * column is read by its type. setUp nulls the provider's static matcher and URI, so each test
 * builds them again with the current application context.
 */
package com.us.imp.internal.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;
import unnamed.ProcessSharedConfig;

/** Job 43: the ad SDK's preferences provider answers a query per type. */
@RunWith(RobolectricTestRunner.class)
public class MultiProcessPreferencesTest {
    static final String AUTHORITY = "content://jp.velberia.security.vpn.us.PREFERENCE_AUTHORITY/";
    ContentResolver resolver;

    @Before
    public void setUp() {
        MultiProcessPreferences.uriMatcher = null;
        MultiProcessPreferences.contentUri = null;
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Returns a Long for integer columns, a Float for float columns and a String otherwise; for
     * example, a stored true comes back as 1L.
     */
    Object query(String path) {
        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + path), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            int type = cursor.getType(0);
            return type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(0)
                    : type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getFloat(0) : cursor.getString(0);
        }
    }

    @Test
    public void storedValuesComeBackPerType() {
        ContentValues values = new ContentValues();
        values.put("s", "text");
        values.put("b", true);
        values.put("l", 1234567890123L);
        values.put("i", 42);
        values.put("f", 1.5f);
        // The five entries are read back under their own keys, not under the key segment of this
        // insert path.
        resolver.insert(Uri.parse(AUTHORITY + "key/type/value_default"), values);

        assertEquals("text", query("s/string/value_default"));
        assertEquals(1L, query("b/boolean/0"));
        assertEquals(1234567890123L, query("l/long/0"));
        assertEquals(42L, query("i/integer/0"));
        assertEquals(1.5f, query("f/float/0"));
        assertEquals("market_config", MultiProcessPreferences.preferences.name);
    }

    @Test
    public void missingKeysGiveTheDefault() {
        assertEquals("value_default", query("none/string/value_default"));
        // A missing long key answers with its default as the string "7", not as a number.
        assertEquals("7", query("none/long/7"));
        assertEquals("fallback", ProcessSharedConfig.getString("none", "fallback"));
        assertEquals(9L, ProcessSharedConfig.getLong("none", 9L));
    }

    @Test
    public void processSharedConfigWritesThroughTheProvider() {
        // Values written through ProcessSharedConfig are read back through the provider, so both
        // go to the same store.
        ProcessSharedConfig.putString("1_pageloader_offset", "3");
        ProcessSharedConfig.putLong("1_cache_time_59", 99L);
        assertEquals("3", query("1_pageloader_offset/string/0"));
        assertEquals(99L, query("1_cache_time_59/long/0"));
        assertEquals(99L, ProcessSharedConfig.getLong("1_cache_time_59", 0L));
    }
}
