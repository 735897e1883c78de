/*
 * Static helpers for opening links and intents, reading locale and SIM details, and checking time
 * windows given as JSON. startIntentSafely is the central method: openUrlInBrowser and openLink
 * build VIEW intents and pass them to it. When the keyguard is up, it queues the intent as a
 * one-shot PendingIntent instead of starting it. Queued intents wait in the shared pendingIntents
 * list until UnlockReceiver sends them on the next USER_PRESENT broadcast; that receiver is
 * registered at most once through the synchronized register and unregister pair. SIM codes and the
 * operator name are cached in static fields once a lookup succeeds.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.us.utils.internal.PicksTransparentActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class PicksHelper {
    /**
     * Non-null only while registered; the synchronized register and unregister methods check it so
     * that neither call runs twice in a row.
     */
    public static PicksHelper.UnlockReceiver unlockReceiver = null;
    /**
     * The first three characters of the SIM operator string, filled in lazily by loadSimOperator
     * and null until then; for "310260" it holds "310".
     */
    public static String mobileCountryCode;
    /**
     * Characters 3 and 4 of the SIM operator string; for "310260" it holds "26".
     */
    public static String mobileNetworkCode;
    public static String simOperatorName;
    /**
     * Intents queued while the screen is locked; each access in this class synchronizes on this
     * list.
     */
    public static ArrayList<PendingIntent> pendingIntents = new ArrayList<>();
    /**
     * Source of request codes. addAndGet increments before returning, so the first code used is
     * 666667, and each new PendingIntent gets its own code instead of matching an earlier one.
     */
    public static AtomicInteger requestCodeCounter = new AtomicInteger(666666);

    /**
     * If the configured app list for the given isAppCache choice is non-empty, it alone decides,
     * without asking PackageManager. Otherwise the package counts as available when getPackageInfo
     * does not throw. A null context or a null name gives false.
     */
    public static boolean isPackageAvailable(Context context, String packageName, boolean isAppCache) {
        if (context != null && packageName != null) {
            List<String> configAppList = AppListConfig.getInstance().getAppList(isAppCache);
            if (configAppList != null && configAppList.size() > 0) {
                return configAppList.contains(packageName);
            } else {
                try {
                    context.getPackageManager().getPackageInfo(packageName, 256);
                } catch (Exception e) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true once the intent was either started or queued, and false if any step threw. A
     * non-Activity context has no task of its own, so the new-task flags are added first; a queued
     * intent carries them too.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(268468224);
            }

            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
                // Screen is locked: queue the intent until the user unlocks the device
                AppContextHolder.ensureInitialized();
                sendPendingIntent(context, intent);
                PicksTransparentActivity.launch(AppContextHolder.context);
            } else {
                context.startActivity(intent);
            }

            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Accepts Play Store web links over http or https and market: URIs; null or empty input gives
     * false.
     */
    public static boolean isPlayStoreUrl(String url) {
        return TextUtils.isEmpty(url) ? false : url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com") || url.startsWith("market:");
    }

    /**
     * Falls back to Locale.getDefault() when the context, its resources, its configuration or the
     * configured locale is null, so the result is never null.
     */
    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        } else {
            Resources res = context.getResources();
            if (res != null) {
                Configuration config = res.getConfiguration();
                Locale locale = config != null ? config.locale : null;
                if (locale == null) {
                    locale = Locale.getDefault();
                }

                return locale;
            } else {
                return Locale.getDefault();
            }
        }
    }

    /**
     * An empty cached value triggers a new lookup, so a failed lookup, which leaves the value
     * empty, is retried on the next call.
     */
    public static String getMobileCountryCode(Context context) {
        if (TextUtils.isEmpty(mobileCountryCode)) {
            loadSimOperator(context);
        }

        return mobileCountryCode;
    }

    public static String getMobileNetworkCode(Context context) {
        if (TextUtils.isEmpty(mobileNetworkCode)) {
            loadSimOperator(context);
        }

        return mobileNetworkCode;
    }

    /**
     * Splits getSimOperator into a country part (first 3 characters) and a network part
     * (characters 3 and 4). For "31026" that gives "310" and "26"; a shorter string leaves the
     * matching field unchanged. Any exception, including one from a null TelephonyManager, resets
     * both fields to "". A null context changes nothing.
     */
    public static void loadSimOperator(Context context) {
        if (context != null) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");

            try {
                String simOperator = manager.getSimOperator();
                if (!TextUtils.isEmpty(simOperator)) {
                    if (simOperator.length() >= 3) {
                        mobileCountryCode = simOperator.substring(0, 3);
                    }

                    if (simOperator.length() >= 5) {
                        mobileNetworkCode = simOperator.substring(3, 5);
                    }
                }
            } catch (Exception e) {
                mobileCountryCode = "";
                mobileNetworkCode = "";
            }
        }

    }

    /**
     * Calling this again while a receiver is registered does nothing, so USER_PRESENT is never
     * delivered twice.
     */
    public static synchronized void registerUnlockReceiver(Context context) {
        if (unlockReceiver == null) {
            unlockReceiver = new PicksHelper.UnlockReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.USER_PRESENT");
            context.registerReceiver(unlockReceiver, filter);
        }

    }

    /**
     * Clearing the field after unregistering lets a later registerUnlockReceiver create and
     * register a new receiver.
     */
    public static synchronized void unregisterUnlockReceiver(Context context) {
        if (unlockReceiver != null) {
            context.unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }

    }

    /**
     * Rejects null, the empty string and the literal "0".
     */
    public static boolean isValidId(String val) {
        return !TextUtils.isEmpty(val) && !"0".equals(val);
    }

    /**
     * The intent is added and the receiver registered while holding the list lock that
     * UnlockReceiver also takes. UnlockReceiver therefore cannot clear the list and unregister
     * itself between these two steps.
     */
    public static void sendPendingIntent(Context context, Intent intent) {
        synchronized (pendingIntents) {
            // FLAG_ONE_SHOT; FLAG_IMMUTABLE, which Android 12 and later require
            PendingIntent pi = PendingIntent.getActivity(context, requestCodeCounter.addAndGet(1), intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE);
            pendingIntents.add(pi);
            registerUnlockReceiver(context);
        }
    }

    /**
     * When several apps can handle the link, the intent is pinned to one package. Chrome is chosen
     * if present, and the scan stops there; otherwise the last system or updated system app seen;
     * otherwise the first match. A single handler is used as is, and no handler returns false.
     * True means only that the intent was passed to startIntentSafely.
     */
    public static boolean openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        List resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 65536);
        if (resolveInfoList != null && resolveInfoList.size() > 1) {
            String specialAppPkg = null;
            String webAppPkg = null;
            Iterator chromeAppPkg = resolveInfoList.iterator();

            while (chromeAppPkg.hasNext()) {
                ResolveInfo toPackage = (ResolveInfo) chromeAppPkg.next();
                if ("com.android.chrome".equals(toPackage.activityInfo.packageName)) {
                    specialAppPkg = toPackage.activityInfo.packageName;
                    break;
                }

                // System app or updated system app
                boolean appInfo = (toPackage.activityInfo.applicationInfo.flags & 1) != 0 || (toPackage.activityInfo.applicationInfo.flags & 128) != 0;
                if (appInfo) {
                    webAppPkg = toPackage.activityInfo.packageName;
                }
            }

            if (TextUtils.isEmpty(specialAppPkg)) {
                if (!TextUtils.isEmpty(webAppPkg)) {
                    intent.setPackage(webAppPkg);
                } else {
                    intent.setPackage(((ResolveInfo) resolveInfoList.get(0)).activityInfo.packageName);
                }
            } else {
                intent.setPackage(specialAppPkg);
            }

            startIntentSafely(context, intent);
            return true;
        } else if (resolveInfoList != null && resolveInfoList.size() == 1) {
            startIntentSafely(context, intent);
            return true;
        } else {
            return false;
        }
    }

    public static String getLanguageCode(Context context) {
        Locale locale = getLocale(context);
        return locale != null ? locale.getLanguage() : null;
    }

    public static String getCountryCode(Context context) {
        Locale locale = getLocale(context);
        return locale != null ? locale.getCountry() : null;
    }

    /**
     * When an AdInfo is given and the link has no "referrer=", a fixed referrer is appended with
     * "&" as a further query parameter. Empty or null links do nothing.
     */
    public static void openLink(String link, Context context, AdInfo adInfo) {
        if (!TextUtils.isEmpty(link)) {
            String url = link;
            if (adInfo != null && !link.contains("referrer=")) {
                url = StringUtils.concat(link, "&referrer=utm_source%3Dexample_ads");
            }

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startIntentSafely(context, intent);
        }
    }

    /**
     * A null or whitespace-only string gives false; otherwise isDigitsOnly decides, so " 12" is
     * false because of the leading space.
     */
    public static boolean isNumeric(String s) {
        if (s != null && !"".equals(s.trim())) {
            return TextUtils.isDigitsOnly(s);
        } else {
            return false;
        }
    }

    /**
     * The field is set to "" before the lookup. A null context, a failed lookup or a null name
     * therefore leaves it empty, and the next call tries again. With isEncode, the name is
     * URL-encoded as UTF-8, so a space becomes "+"; if encoding fails, the raw name is returned.
     */
    public static String getSimOperatorName(Context context, boolean isEncode) {
        if (TextUtils.isEmpty(simOperatorName)) {
            simOperatorName = "";
            if (context != null) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");

                try {
                    simOperatorName = manager.getSimOperatorName();
                } catch (Exception ignored) {
                    ;
                }
            }
        }

        if (isEncode && !TextUtils.isEmpty(simOperatorName)) {
            try {
                return URLEncoder.encode(simOperatorName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return simOperatorName;
    }

    /**
     * Reads this app's own versionCode, returning 0 if the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("stacktrace_tag", "stackerror:", e);
            return 0;
        }
    }

    /**
     * Reads android.os.SystemProperties.get(key) through reflection. An empty or failed read falls
     * back to Build.MODEL, and to defaultValue only if that is empty as well.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String systemValue = "";

        try {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getMethod("get", new Class[]{String.class});
            Object value = getMethod.invoke((Object) null, new Object[]{key});
            systemValue = (String) value;
        } catch (Exception ignored) {
            ;
        }

        if (TextUtils.isEmpty(systemValue)) {
            systemValue = Build.MODEL;
        }

        if (TextUtils.isEmpty(systemValue)) {
            systemValue = defaultValue;
        }

        return systemValue;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input such as "2147483648", so a real
     * 0 and a failure look the same.
     */
    public static int parseIntSafe(String numberLiteral) {
        int number = 0;

        try {
            number = Integer.parseInt(numberLiteral);
        } catch (Exception e) {
            Log.e("stacktrace_tag", "stackerror:", e);
        }

        return number;
    }

    /**
     * False only when the JSON has both a non-empty "st" and a non-empty "et"; malformed JSON
     * counts as having no range.
     */
    public static boolean hasNoTimeRange(String startAndEndTime) {
        if (TextUtils.isEmpty(startAndEndTime)) {
            return true;
        } else {
            try {
                JSONObject json = new JSONObject(startAndEndTime);
                String startTime = json.optString("st", "");
                String endTime = json.optString("et", "");
                return TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime);
            } catch (Exception e) {
                e.toString();
                return true;
            }
        }
    }

    /**
     * A missing side, an empty side, or a start later than the end gives defaultValue. Any parse
     * failure gives false whatever defaultValue is.
     */
    public static boolean isWithinTimeRange(String startAndEndTime, boolean defaultValue, boolean allowold) {
        if (TextUtils.isEmpty(startAndEndTime)) {
            return defaultValue;
        } else {
            try {
                JSONObject json = new JSONObject(startAndEndTime);
                String startTime = json.optString("st", "");
                String endTime = json.optString("et", "");
                String msg = "before:st:" + startTime + ";et:" + endTime;
                int timezone = json.optInt("localtime", 1);
                if (TextUtils.isEmpty(startTime)) {
                    return defaultValue;
                }

                if (TextUtils.isEmpty(endTime)) {
                    return defaultValue;
                }

                // Values are either epoch seconds or dates like yyyyMMddHHmm[ss]
                boolean isEpochSeconds = true;
                long startMillis;
                long endMillis;
                // A start value longer than 10 characters that begins with "20" is read as a date
                // string; anything else, such as "1700000000", is read as epoch seconds and
                // multiplied by 1000. The end value is always read the same way as the start.
                if (startTime.length() > 10 && startTime.startsWith("20")) {
                    isEpochSeconds = false;
                }

                if (isEpochSeconds) {
                    startMillis = Long.parseLong(startTime) * 1000L;
                    endMillis = Long.parseLong(endTime) * 1000L;
                } else {
                    // A 14-character start selects the pattern with seconds; any other length,
                    // such as 12 characters, selects the minutes pattern.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(startTime.length() == 14 ? "yyyyMMddHHmmss" : "yyyyMMddHHmm");
                    startMillis = simpleDateFormat.parse(startTime).getTime();
                    endMillis = simpleDateFormat.parse(endTime).getTime();
                }

                if (startMillis > endMillis) {
                    return defaultValue;
                }

                // "localtime" defaults to 1; only the value 2 passes true to TimeWindow.
                boolean useLocal = 2 == timezone;
                TimeWindow aWindow = new TimeWindow(startMillis, endMillis, useLocal);
                boolean result;
                // With allowold, the start is ignored apart from being before the end: the result
                // is true while getNow() is before the end. Otherwise TimeWindow.isActive decides.
                if (allowold) {
                    result = aWindow.start < aWindow.end && aWindow.getNow() < aWindow.end;
                } else {
                    result = aWindow.isActive();
                }

                return result;
            } catch (Exception e) {
                e.toString();
                return false;
            }
        }
    }

    /**
     * On unlock, sends every queued intent, then empties the queue and unregisters itself. A send
     * that throws is skipped and the remaining intents are still sent.
     */
    public static class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                synchronized (PicksHelper.pendingIntents) {
                    try {
                        Iterator iterator = PicksHelper.pendingIntents.iterator();

                        while (iterator.hasNext()) {
                            PendingIntent pi = (PendingIntent) iterator.next();
                            if (pi != null) {
                                try {
                                    pi.send();
                                } catch (Exception ignored) {
                                    ;
                                }
                            }
                        }

                        // Cleared only after the loop, so each queued intent gets exactly one send
                        // attempt. An exception outside a single send skips both the clear and the
                        // unregister.
                        PicksHelper.pendingIntents.clear();
                        PicksHelper.unregisterUnlockReceiver(context);
                    } catch (Exception ignored) {
                        ;
                    }

                }
            }

        }
    }
}
