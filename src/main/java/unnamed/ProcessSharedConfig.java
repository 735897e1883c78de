/*
 * Reads and writes typed settings through a content provider so that every process of the app sees
 * the same values. Each getter builds a query URI from the key, a type name and the default, reads
 * column 0 of the first row, and falls back to the default when there is no context, no cursor or
 * no row. Each setter sends one ContentValues entry through the writer's insertValues. On top of
 * these, the class decides whether a placement should report, computes cache expiry times, and
 * caches a user agent in static fields shared by all callers in the process.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.us.imp.internal.loader.MultiProcessPreferences;

import java.util.Map;

public class ProcessSharedConfig {
    /**
     * Fallback cache time in seconds, filled lazily by getExpireTime from "cache_time". It starts
     * at 0, so the first fallback reads the setting. Once set it is at least 1800.
     */
    public static int cacheTimeSeconds;
    public static Map<String, Long> expireTimes;
    /**
     * Null until the background task in getUserAgent fills it. An empty value is also treated as
     * unset by the fast path.
     */
    public static String userAgent;

    public ProcessSharedConfig() {
    }

    /**
     * The default travels in the URI as "1" or "0". With no context, no cursor or no row, the
     * caller's default is returned unchanged.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        MultiProcessPreferences.PreferenceWriter writer = MultiProcessPreferences.getWriter(AppContextHolder.context);
        if(writer.context != null) {
            Uri uri = MultiProcessPreferences.buildUri(writer.context, key, "boolean", defaultValue?"1":"0");
            Cursor cursor = writer.context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    // Any row overrides the default: a stored 0 yields false even when the default
                    // was true, and any positive value yields true.
                    defaultValue = false;
                    if(cursor.getInt(0) > 0) {
                        defaultValue = true;
                    }
                }

                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Same query path as getBoolean with type "long". Column 0 of the first row replaces the
     * default.
     */
    public static long getLong(String key, long defaultValue) {
        MultiProcessPreferences.PreferenceWriter writer = MultiProcessPreferences.getWriter(AppContextHolder.context);
        if(writer.context != null) {
            Uri uri = MultiProcessPreferences.buildUri(writer.context, key, "long", String.valueOf(defaultValue));
            Cursor cursor = writer.context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    defaultValue = cursor.getLong(0);
                }

                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Does nothing when the writer has no context, so the write is silently dropped.
     */
    public static void putLong(String key, long value) {
        MultiProcessPreferences.PreferenceWriter writer = MultiProcessPreferences.getWriter(AppContextHolder.context);
        if(writer.context != null) {
            ContentValues values = new ContentValues();
            values.put(key, Long.valueOf(value));
            writer.insertValues(values);
        }

    }

    /**
     * Same query path with type "integer". A row's column 0 replaces the default.
     */
    public static int getInt(String key, int defaultValue) {
        MultiProcessPreferences.PreferenceWriter writer = MultiProcessPreferences.getWriter(AppContextHolder.context);
        if(writer.context != null) {
            Uri uri = MultiProcessPreferences.buildUri(writer.context, key, "integer", String.valueOf(defaultValue));
            Cursor cursor = writer.context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    defaultValue = cursor.getInt(0);
                }

                cursor.close();
            }
        }

        return defaultValue;
    }

    public static void putString(String key, String value) {
        MultiProcessPreferences.PreferenceWriter writer = MultiProcessPreferences.getWriter(AppContextHolder.context);
        if(writer.context != null) {
            ContentValues values = new ContentValues();
            values.put(key, value);
            writer.insertValues(values);
        }

    }

    /**
     * The default is also sent in the URI. A stored value equal to "value_default" is treated as
     * absent, so the caller's default comes back; for example, a stored "value_default" with
     * default "x" returns "x".
     */
    public static String getString(String key, String defaultValue) {
        MultiProcessPreferences.PreferenceWriter writer = MultiProcessPreferences.getWriter(AppContextHolder.context);
        if(writer.context != null) {
            Uri uri = MultiProcessPreferences.buildUri(writer.context, key, "string", defaultValue);
            Cursor cursor = writer.context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    String stored = cursor.getString(0);
                    if(!"value_default".equals(stored)) {
                        defaultValue = stored;
                    }
                }

                cursor.close();
            }
        }

        return defaultValue;
    }

    // Matches the device id's last character, the placement id and the country against the configured report lists;
    // empty lists are not checked.
    public static boolean shouldReport(String posId) {
        String gaidList = getString("ad_gaid_report_lists", (String)null);
        String posIdList = getString("ad_posid_report_lists", (String)null);
        String countryList = getString("ad_country_report_lists", (String)null);
        // When none of the three lists is configured, nothing is reported.
        if(TextUtils.isEmpty(gaidList) && TextUtils.isEmpty(posIdList) && TextUtils.isEmpty(countryList)) {
            return false;
        } else {
            String deviceId = DeviceIdUtils.getDeviceId();
            String lastChar = null;
            if(deviceId != null && !deviceId.isEmpty()) {
                int length = deviceId.length();
                lastChar = deviceId.substring(length - 1);
            }

            String country = PicksHelper.getCountryCode(AppContextHolder.context);
            // Matching is substring containment on the raw list strings. For example, gaidList
            // "0,1,2" accepts a device id ending in "1", and posId "12" also matches a list
            // containing "123". If all three lists are set but the device id is empty, no later
            // branch applies and the result is false.
            if(!TextUtils.isEmpty(gaidList) && !TextUtils.isEmpty(posIdList) && !TextUtils.isEmpty(countryList) && !TextUtils.isEmpty(lastChar)) {
                return !TextUtils.isEmpty(country) && gaidList.contains(lastChar) && posIdList.contains(posId) && countryList.contains(country);
            } else if(TextUtils.isEmpty(gaidList) && !TextUtils.isEmpty(posIdList) && !TextUtils.isEmpty(countryList)) {
                return !TextUtils.isEmpty(country) && posIdList.contains(posId) && countryList.contains(country);
            } else if(!TextUtils.isEmpty(gaidList) && TextUtils.isEmpty(posIdList) && !TextUtils.isEmpty(countryList)) {
                return !TextUtils.isEmpty(lastChar) && !TextUtils.isEmpty(country)?gaidList.contains(lastChar) && countryList.contains(country):false;
            } else if(!TextUtils.isEmpty(gaidList) && !TextUtils.isEmpty(posIdList) && TextUtils.isEmpty(countryList)) {
                return !TextUtils.isEmpty(lastChar) && gaidList.contains(lastChar) && posIdList.contains(posId);
            } else if(TextUtils.isEmpty(gaidList) && TextUtils.isEmpty(posIdList) && !TextUtils.isEmpty(countryList)) {
                return !TextUtils.isEmpty(country) && countryList.contains(country);
            } else if(TextUtils.isEmpty(gaidList) && !TextUtils.isEmpty(posIdList) && TextUtils.isEmpty(countryList)) {
                // Only the placement list is set, so neither the country nor the device id is
                // consulted. posId must be non-null here, because String.contains rejects null.
                return posIdList.contains(posId);
            } else {
                // Only the device-id list remains, so this branch needs a non-empty last
                // character.
                return !TextUtils.isEmpty(gaidList) && TextUtils.isEmpty(posIdList) && TextUtils.isEmpty(countryList) && !TextUtils.isEmpty(lastChar) && gaidList.contains(lastChar);
            }
        }
    }

    // Returns the expire time in milliseconds, never below the configured minimum for the placement.
    public static long getExpireTime(String posId, long expireTime) {
        // A non-positive input is replaced by the placement's stored default, which is in seconds.
        // The default 3600 becomes 3,600,000 ms.
        if(expireTime <= 0L) {
            expireTime = getLong(posId + "_posid_expire_def_time", 3600L) * 1000L;
            // A stored placement default of zero or less falls back to the shared cache time.
            if(expireTime <= 0L) {
                // Reloads only while the cached value is below 1800, so an accepted value is read
                // once. For example, "900" becomes 3600, "7200" stays 7200, and empty or non-digit
                // text becomes 3600 via -1. A digit string too long for an int makes parseInt
                // throw.
                if(cacheTimeSeconds < 1800) {
                    String cacheTime = getString("cache_time", "");
                    if(!TextUtils.isEmpty(cacheTime) && TextUtils.isDigitsOnly(cacheTime)) {
                        cacheTimeSeconds = Integer.parseInt(cacheTime);
                    } else {
                        cacheTimeSeconds = -1;
                    }

                    if(cacheTimeSeconds < 1800) {
                        cacheTimeSeconds = 3600;
                    }
                }

                // The cast comes before the multiply, so the product is computed as a long.
                expireTime = (long)cacheTimeSeconds * 1000L;
            }
        }

        // Applies the placement's minimum, 1800 s by default. For example, an input of 600,000 ms
        // returns 1,800,000 ms. A positive input is therefore taken as milliseconds.
        return Math.max(getLong(posId + "_posid_expire_min_time", 1800L) * 1000L, expireTime);
    }

    // Returns the cached user agent; on the first call loads it in the background and returns the system one meanwhile.
    public static String getUserAgent() {
        if(!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        } else {
            // Each call made while the field is empty submits a task. Inside the task, the null
            // check skips the work once another task has set the field.
            ThreadUtils.execute(new Runnable() {
                public void run() {
                    if(ProcessSharedConfig.userAgent == null) {
                        try {
                            // A value persisted under "uer_agent" by any process is reused before
                            // asking the system.
                            ProcessSharedConfig.userAgent = ProcessSharedConfig.getString("uer_agent", "");
                            if(TextUtils.isEmpty(ProcessSharedConfig.userAgent)) {
                                Context context = AppContextHolder.context;
                                if(UserAgentUtils.userAgent == null) {
                                    // WebSettings.getDefaultUserAgent exists from API 17. The
                                    // helper covers older devices and exceptions thrown by that
                                    // call.
                                    if(Build.VERSION.SDK_INT >= 17) {
                                        try {
                                            UserAgentUtils.userAgent = WebSettings.getDefaultUserAgent(context);
                                        } catch (Exception e) {
                                            UserAgentUtils.userAgent = UserAgentUtils.getUserAgent(context);
                                        }
                                    } else {
                                        UserAgentUtils.userAgent = UserAgentUtils.getUserAgent(context);
                                    }
                                }
                                ProcessSharedConfig.userAgent = UserAgentUtils.userAgent;
                                // Persisting the result lets other processes skip the WebView
                                // lookup.
                                ProcessSharedConfig.putString("uer_agent", ProcessSharedConfig.userAgent);
                            }
                        } catch (Exception e) {
                            // Failures are only logged. The empty check below still supplies the
                            // system property.
                            Log.e("stacktrace_tag", "stackerror:", e);
                        }

                        if(TextUtils.isEmpty(ProcessSharedConfig.userAgent)) {
                            ProcessSharedConfig.userAgent = System.getProperties().getProperty("http.agent");
                        }
                    }

                }
            });
            // This call returns the JVM's http.agent property; the loaded value is used only by
            // later calls.
            return System.getProperties().getProperty("http.agent");
        }
    }

    /**
     * Reads the "key_personalization_enabled" flag through getBoolean, with the same fallback
     * rules.
     */
    public static boolean isPersonalizationEnabled(boolean defaultValue) {
        return getBoolean("key_personalization_enabled", defaultValue);
    }
}
