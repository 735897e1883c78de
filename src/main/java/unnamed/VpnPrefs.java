/*
 * Stores app preferences as strings under string keys, with typed getters and setters built on two
 * methods, getStringValue and putString. In the main process these go straight to VpnPrefsManager.
 * In any other process, reads call a content provider's getType() with the key appended to its
 * URI, and writes insert a config_key/config_value row; a provider client is first acquired once
 * per process. Numbers and booleans are stored as their text, and objects as toString() output
 * read back with Gson. Several helpers compare stored epoch-millisecond or yyyyMMdd values with
 * now to decide daily or every-N-hours actions.
 */
package unnamed;

import com.google.gson.Gson;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.pref.PrefProvider;

public class VpnPrefs {

    public static final String logTag = null;

    /**
     * getInstance delegates to this holder, whose create() is the only place a VpnPrefs is
     * constructed here.
     */
    public static LazyValue<VpnPrefs> instanceHolder =
            new LazyValue<VpnPrefs>() {
                @Override
                public VpnPrefs create() {
                    return new VpnPrefs();
                }
            };

    public static VpnPrefs getInstance() {
        return instanceHolder.get();
    }

    /**
     * Taken from the application object when an instance is built, so that object must exist
     * before the first getInstance call.
     */
    public final ContentResolver resolver = FreeVPNApplication.instance.getContentResolver();

    /**
     * Static and guarded by the static lock, so the provider client is requested at most once per
     * process, by whichever instance asks first.
     */
    public static boolean providerAcquired = false;

    /**
     * True when the last fetch was on another day. With no stored fetch time, the default 0
     * becomes the epoch as the date compared against now.
     */
    public boolean isUserInfoFetchDue() {
        return MiscUtils.isDifferentDay(
                new Date(getLong("cmvpn_main_acty_get_userinfo_time", 0)),
                new Date(System.currentTimeMillis()));
    }

    public long getBypassVpnHintTime(String keyword) {
        // The key is built per keyword; 0 means no hint time is stored for that keyword.
        return getLong("bypass_vpn_hint_" + keyword, 0);
    }

    public void setBypassVpnHintTime(String keyword) {
        putLong("bypass_vpn_hint_" + keyword, System.currentTimeMillis());
    }

    public final void acquireProvider(Uri uri) {
        synchronized (lock) {
            if (providerAcquired) {
                return;
            }
            // Set before the call, so a failed acquisition is never retried by later reads or
            // writes.
            providerAcquired = true;
            try {
                resolver.acquireContentProviderClient(uri);
            } catch (NoSuchMethodError e) {
                e.toString();
                AppLogger.warn();
            } catch (IncompatibleClassChangeError e) {
                e.toString();
                AppLogger.warn();
            }
        }
    }

    public int getInt(String key, int defaultValue) {
        String stringValue = getStringValue(key);
        if (stringValue == null) {
            return defaultValue;
        }
        try {
            // Any parse failure, such as "abc" or an out-of-range "3000000000", falls back to
            // defaultValue.
            return Integer.valueOf(stringValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    public long getLong(String key, long defaultid) {
        String str = getStringValue(key);
        if (str == null) {
            return defaultid;
        }
        // There is no parse fallback here: a stored non-numeric string throws
        // NumberFormatException to the caller, unlike getInt.
        return Long.valueOf(str);
    }

    public boolean getBoolean(String key, boolean defVal) {
        String strVal = getStringValue(key);
        // Null and "" both give the default. Any other text is true only if it equals "true"
        // ignoring case, so "yes" reads as false.
        if (TextUtils.isEmpty(strVal)) return defVal;
        else
            return Boolean.parseBoolean(strVal);
    }

    /**
     * A static monitor shared by all instances for acquireProvider, separate from the per-instance
     * monitor that getStringValue and putString synchronize on.
     */
    public static final Object lock = new Object();

    public synchronized String getStringValue(String key) {
        String value = null;
        if (ProcessHelper.isMainProcess()) {
            VpnPrefsManager prefsManager = VpnPrefsManager.getInstance();
            value = prefsManager.getString(key);
        } else {
            try {
                // Other processes read the stored value from the provider through getType()
                Uri uri = Uri.withAppendedPath(PrefProvider.prefUri, key);
                acquireProvider(uri);
                value = resolver.getType(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public String getStringOrDefault(String key, String value) {
        String muidString = getStringValue(key);
        // An empty stored string counts as missing, the same as null.
        if (TextUtils.isEmpty(muidString)) {
            return value;
        } else {
            return muidString;
        }
    }

    public synchronized void putString(String key, String value) {
        if (ProcessHelper.isMainProcess()) {
            VpnPrefsManager prefsManager = VpnPrefsManager.getInstance();
            prefsManager.putString(key, value);
        } else {
            ContentValues values = new ContentValues();
            // The key and value travel as the config_key and config_value columns of the inserted
            // row.
            values.put("config_key", key);
            values.put("config_value", value);
            try {
                // Writes acquire with the base URI, while reads use the key-specific URI.
                // Whichever comes first in the process is the one acquired, because
                // acquireProvider acts only once.
                acquireProvider(PrefProvider.prefUri);
                resolver.insert(PrefProvider.prefUri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        putString(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        // Stored as "true" or "false", which getBoolean parses back.
        putString(key, "" + value);
    }

    public void setMinRealConnectingSpendTime(long setTime) {
        putLong("MIN_REAL_CONNECTING_SPEND_TIME", setTime);
    }

    public void setRegionProfileCurrent(String region) {
        putString("REGION_PROFILE_CURRENT", region);
    }

    public ConnectStats getConnectStats() {
        String regionListProfile = getStringValue("connect_stats");
        if (TextUtils.isEmpty(regionListProfile)) {
            regionListProfile = "";
        }
        // An absent value or unparseable JSON yields an empty ConnectStats, not null or an
        // exception.
        if (!TextUtils.isEmpty(regionListProfile)) {
            Gson objectMapper = new Gson();
            try {
                ConnectStats connectStats = objectMapper.fromJson(regionListProfile, ConnectStats.class);
                return connectStats;
            } catch (Exception e) {
                return new ConnectStats();
            }

        } else {
            return new ConnectStats();
        }
    }

    public void saveConnectStats(ConnectStats connectStats) {
        // A null argument leaves the stored value unchanged. The toString() text is parsed by
        // getConnectStats with Gson, so it must be JSON matching ConnectStats.
        if (connectStats == null) {
            return;
        }
        putString(
                "connect_stats", connectStats.toString());
    }

    public int getConnectCount() {
        return getInt("connect_count", 0);
    }

    public Token getLoginToken() {
        String regionListProfile = getStringValue("free_vpn_login_token");
        if (TextUtils.isEmpty(regionListProfile)) {
            regionListProfile = "";
        }

        Gson objectMapper = new Gson();
        // Unlike the other object getters, the string goes to Gson even when absent, and JSON
        // parse errors are not caught here.
        Token regionList = objectMapper.fromJson(regionListProfile, Token.class);
        return regionList;
    }

    public void saveLoginToken(Token loginToken) {
        // A null token is ignored rather than clearing the stored one.
        if (loginToken == null) {
            return;
        }
        putString("free_vpn_login_token", loginToken.toString());
    }

    public OvpnRegionList getRegionList() {
        String regionListProfile = getStringValue("free_vpn_region_list_v3");
        if (TextUtils.isEmpty(regionListProfile)) {
            regionListProfile = "";
        }
        // An absent or empty value gives null, while malformed JSON is not caught and propagates
        // from Gson.
        if (!TextUtils.isEmpty(regionListProfile)) {
            Gson objectMapper = new Gson();

            OvpnRegionList regionList = objectMapper.fromJson(regionListProfile, OvpnRegionList.class);
            return regionList;
        } else {
            return null;
        }
    }

    public void saveRegionList(OvpnRegionList regionList) {
        if (regionList == null) {
            return;
        }
        // Uses the same key that getRegionList reads and clearRegionListCache blanks.
        putString("free_vpn_region_list_v3", regionList.toString());
    }

    public UserInfo getUserInfo() {
        String regionListProfile = getStringValue("free_vpn_user_info_v2");
        if (TextUtils.isEmpty(regionListProfile)) {
            regionListProfile = "";
        }
        if (!TextUtils.isEmpty(regionListProfile)) {
            Gson objectMapper = new Gson();
            // Any Throwable from parsing, errors included, is turned into null.
            try {
                UserInfo regionList = objectMapper.fromJson(regionListProfile, UserInfo.class);
                return regionList;
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }


    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String lastSignInDateString = userInfo.getLastSigninDate();
        // Parsed with a fixed US-locale pattern; the resulting Date is midnight of that day in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date lastSignInDateAsDate = null;
        try {
            if (lastSignInDateString != null && !lastSignInDateString.trim().equals("")) {
                lastSignInDateAsDate = sdf.parse(lastSignInDateString);
            } else {
                // A missing or blank date becomes the epoch, as does an unparseable one below. The
                // epoch matches neither yesterday nor today, so the sign-in day count is reset.
                lastSignInDateAsDate = new Date(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastSignInDateAsDate = new Date(0);
        }

        // The sign-in streak is reset when the last sign-in was neither yesterday nor today
        if (lastSignInDateAsDate == null
                || MiscUtils.isDifferentDay(lastSignInDateAsDate, new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS))) {
            // A last sign-in of yesterday fails the first test, and one of today fails this one.
            // Only a date that matches neither sets signinDays to 0 before saving.
            if (lastSignInDateAsDate == null || MiscUtils.isDifferentDay(lastSignInDateAsDate, new Date(System.currentTimeMillis()))) {
                userInfo.setSigninDays(0);
            }
        }
        // The possibly adjusted object is stored as its toString() text, which getUserInfo parses
        // back with Gson.
        putString("free_vpn_user_info_v2", userInfo.toString());
    }

    public void setAppFirstLaunchTime(long time) {
        putLong("app_first_launch_time", time);
    }

    public long getAppFirstLaunchTime() {
        // Returns 0 when no launch time has been stored.
        return getLong("app_first_launch_time", 0);
    }

    public void setUnknownWifiNotiShownDate() {
        putLong("unknown_wifi_noti_shown_date",
                System.currentTimeMillis());
    }

    public boolean shouldShowUnknownWifiNoti() {
        Date shownDate = new Date(getLong(
                "unknown_wifi_noti_shown_date", 0));
        Date today = new Date(System.currentTimeMillis());
        // A stored time not before now returns false without comparing days. With nothing stored,
        // the epoch default is before now, so the day comparison decides.
        if (today.after(shownDate)) {
            return MiscUtils.isDifferentDay(shownDate, today);
        } else {
            return false;
        }
    }

    public boolean isVpnConnectGuideShown() {
        // Defaults to true when never written.
        return getBoolean(
                "vpn_connect_guide", true);
    }

    public void setVpnConnectGuide(boolean connected) {
        putBoolean("vpn_connect_guide",
                connected);
    }

    public boolean isEasyConnectEnabled() {
        return getBoolean(
                "is_easy_connect_enabled", false);
    }

    public void setEasyConnectEnabled(boolean enabled) {
        putBoolean("is_easy_connect_enabled",
                enabled);
        // Enabling also sets a marker that this method never clears, recording that the feature
        // was on at some point.
        if (enabled) {
            putBoolean("is_easy_connect_enabled_before", true);
        }
    }

    public boolean isConnectionNotiOn() {
        return getBoolean("connection_noti_switch", true);
    }

    public int recordVpnDisconnect(boolean isFullyConnected) {
        int disconnectCount = 0;
        // The previous connected flag is read before being overwritten with the new state, so each
        // call compares against the state the previous call left.
        boolean isReallyDisconnected = getBoolean("is_vpn_connected", false);
        putBoolean("is_vpn_connected", isFullyConnected);
        // Returns 0 when the previous state was not connected. The method also returns 0 when both
        // the previous and the new states are connected.
        if (!isReallyDisconnected) {
            return disconnectCount;
        }
        if (isReallyDisconnected && !isFullyConnected) {
            int rcount = getInt("vpn_disconnect_count", 0);
            rcount++;
            // The stored count stops at 3, but the returned value goes one higher. A stored 3
            // gives rcount 4, which is returned but not saved, so every later disconnect also
            // returns 4.
            if (rcount <= 3) {
                putInt("vpn_disconnect_count", rcount);
            }
            disconnectCount = rcount;
        }
        return disconnectCount;
    }

    public void setVpnAbnormalDisconnectTime(long ms) {
        // Goes through getInstance rather than this, so the write lands on whatever instance the
        // holder supplies.
        VpnPrefs.getInstance().putLong("vpn_abnormal_disconnect_time", ms);
    }

    public boolean isMainUiLeft() {
        return VpnPrefs.getInstance().getBoolean("MAIN_UI_IS_LEFT", true);
    }

    public boolean hadGetRegionListToday() {
        // Today's date in yyyyMMdd form, compared as text with the value setHadGetRegionListToday
        // stored.
        String today = formatDate(Calendar.getInstance());
        String lastShow = getStringValue("HAD_GET_REGION_LIST_TODAY");
        if (TextUtils.isEmpty(lastShow)) {
            lastShow = "";
        }
        String todayMessage = "hadGetRegionListToday toDayString: " + today;
        AppLogger.debug();
        String lastShowMessage = "hadGetRegionListToday lastShow: " + lastShow;
        // An empty stored or formatted date gives false. Otherwise the result is true only on an
        // exact string match, so a value from an earlier day reads as not fetched today.
        return (TextUtils.isEmpty(lastShow) || TextUtils.isEmpty(today)) ? false : lastShow.equals(today);
    }

    public void setHadGetRegionListToday() {
        String today = formatDate(Calendar.getInstance());
        long currentts = System.currentTimeMillis();
        // Writes both the day string and the epoch-millisecond time, which feed
        // hadGetRegionListToday and shouldGetRegionListAfterHours respectively.
        putString("HAD_GET_REGION_LIST_TODAY", today);
        putLong("GET_REGION_LIST_TS", currentts);
        String todayMessage = "setHadGetRegionListToday:" + today;
        AppLogger.debug();
        String timeMessage = "setHadGetRegionListToday ts:" + currentts;
    }

    public void clearRegionListCache() {
        // Writes an empty string, which getRegionList treats as absent and answers with null; the
        // key is blanked, not removed.
        putString("free_vpn_region_list_v3", "");
    }

    public boolean shouldGetRegionListAfterHours() {
        // The interval in hours comes from remote config, with 12 passed as the fallback.
        int hours = RemoteConfigManager.getIntPref("get_region_list_hours", 12);
        long currentts = System.currentTimeMillis();
        long last = getLong("GET_REGION_LIST_TS", 0L);
        String hoursMessage = "shouldGetRegionListAfterHours after: " + hours;
        AppLogger.debug();
        String lastMessage = "shouldGetRegionListAfterHours last: " + last + ", current=" + currentts;
        long gap = currentts - last;
        // The long literal keeps the product in long arithmetic: 12 hours gives 43,200,000 ms.
        // With no stored timestamp, last is 0, so the gap is the whole current epoch time and the
        // check passes.
        return gap >= hours * 3600000L;
    }

    public boolean isVpnInForeground() {
        boolean isVpnInForeground = getBoolean("is_vpn_in_foreground", false);
        String message = "isVpnInForeground: " + isVpnInForeground;
        AppLogger.debug();
        return isVpnInForeground;
    }

    public void setVpnInForeground(boolean isInForeground) {
        String message = "setVpnInForeground: " + isInForeground;
        AppLogger.debug();
        putBoolean("is_vpn_in_foreground", isInForeground);
    }

    public final String formatDate(Calendar cal) {
        // Calendar months are zero-based, hence the +1. Day 9 of MONTH 0 formats its month-day
        // part as 0109, so a four-digit year gives a fixed eight characters.
        return String.format("%04d%02d%02d",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
    }

}
