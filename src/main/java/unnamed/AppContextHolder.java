/*
 * Holds the application context for the ad code and fills it lazily from the application instance.
 * It funnels every report into one place: each report is formatted as a line, logged at debug
 * level and appended to a synchronized in-memory list. reportAd also builds a tracking URL from
 * the request base and fetches it on a new thread, so the caller does not wait on the network.
 * report, reportEvent and reportResponse only record.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.us.utils.internal.HttpClient2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * The ad SDK's application context and its reports. Every report is kept in {@link #events}
 * ("type posid detail"); ad events (view, click ...) are also sent as a tracking pixel to the ad
 * server's /track/ path.
 */
public final class AppContextHolder {
    /**
     * setContext always sets context and appContext together, to the same object.
     */
    public static Context context;
    public static Context appContext;
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Takes the application's context once. */
    public static void init() {
        ensureInitialized();
    }

    public static void ensureInitialized() {
        // Fills the context only when it is unset and the application instance exists; a call made
        // earlier leaves it null, and a later call tries again.
        if (context == null && FreeVPNApplication.instance != null) {
            setContext(FreeVPNApplication.instance);
        }
    }

    public static void setContext(Context ctx) {
        // Prefers the application context so that a passed activity is not kept; falls back to the
        // given context when it has none.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        appContext = app;
    }

    public static void report(EventType type, String posId, String source, long time, String code, Map<String, String> extras) {
        // The line is type, posid, source and code separated by spaces, then the extras map's text
        // when extras are given.
        record(type + " " + posId + " " + source + " " + code + (extras == null ? "" : " " + extras));
    }

    public static void reportEvent(EventType type, String posId, String source, long time, String code, Map<String, String> extras) {
        report(type, posId, source, time, code, extras);
    }

    public static void reportResponse(String posId, int httpCode, long elapsed, String error, int errorCode) {
        record("response " + posId + " " + httpCode + " " + errorCode + (error == null ? "" : " " + error));
    }

    /** An ad event: recorded, then the pixel /track/<action>?posid=&pkg=&from= is requested. */
    public static void reportAd(final String action, AdInfo ad, String posId, String from, Map<String, String> extras) {
        String pkg = ad == null ? "" : ad.packageName;
        record(action + " " + posId + " " + pkg + (extras == null ? "" : " " + extras));
        // Without a base URL the event is only recorded, not sent.
        String base = RequestUrl.getBase();
        if (TextUtils.isEmpty(base)) {
            return;
        }
        // path replaces any path on the base. Null posid, package or source become empty
        // parameters. For example, action "view" with posid "5" and from "native" gives
        // /track/view?posid=5&pkg=...&from=native.
        Uri.Builder b = Uri.parse(base).buildUpon().path("/track/" + action)
                .appendQueryParameter("posid", posId == null ? "" : posId)
                .appendQueryParameter("pkg", pkg == null ? "" : pkg)
                .appendQueryParameter("from", from == null ? "" : from);
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                // Extras come after the three fixed parameters in map order.
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        final String url = b.build().toString();
        // Each event gets its own thread named us-track, and the response is not read here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient2.get(url);
            }
        }, "us-track").start();
    }

    public static void record(String event) {
        Log.d("UsAds", event);
        // The synchronized list lets reports be appended from any thread.
        events.add(event);
    }
}
