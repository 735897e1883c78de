/*
 * Resolves a click URL to a Play Store URL by requesting it and following its redirects one hop at
 * a time. fetch runs resolve on a new thread named "us-url-fetch" and posts the UrlFetchResult to
 * the main looper, so the callback never runs on the calling or worker thread. resolve can also be
 * called directly, but it blocks on network I/O and so must stay off the main thread. Each result
 * pairs the last URL reached with a code, 0 meaning a store URL was found.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows a click URL's redirects (at most 10) until it reaches a store URL, on a background
 * thread; the callback runs on the main thread. Errors: 1 no redirect left, 2 too many redirects,
 * 3 network failure.
 */
public class GooglePlayUrlFetcher {
    public interface UrlFetchCallback {
        void onUrlFetched(UrlFetchResult result);
    }

    public final String url;
    public final UrlFetchCallback callback;

    public GooglePlayUrlFetcher(String url, UrlFetchCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void fetch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UrlFetchResult result = resolve(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUrlFetched(result);
                    }
                });
            }
        }, "us-url-fetch").start();
    }

    public static UrlFetchResult resolve(String start) {
        String current = start;
        // Each hop checks the current URL first, so a start URL that is already a store URL costs
        // no request at all.
        for (int hop = 0; hop < 10; hop++) {
            if (PicksHelper.isPlayStoreUrl(current)) {
                return new UrlFetchResult(current, 0);
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
                // Redirects are off so that each Location is seen and checked for a store URL here
                // before anything requests it.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                // A reply outside 3xx, or a 3xx without a Location header, ends with code 1 and
                // the URL that gave that reply.
                if (code < 300 || code >= 400 || location == null) {
                    return new UrlFetchResult(current, 1);
                }
                current = location.startsWith("market:") ? location : new URL(new URL(current), location).toString();
            } catch (Exception e) {
                // Any exception, a malformed URL or a timeout among them, gives code 3 with the
                // URL that was being requested.
                return new UrlFetchResult(current, 3);
            }
        }
        // After ten redirects one last check runs, so a store URL reached by the final redirect
        // still yields 0 rather than 2.
        return PicksHelper.isPlayStoreUrl(current) ? new UrlFetchResult(current, 0) : new UrlFetchResult(current, 2);
    }
}
