/*
 * Handles a click on an ad by opening whatever the ad's open type asks for, reporting the click
 * and then delivering the caller activity's pending result. Market targets go through
 * openPlayStore. It opens a Play Store link directly when the link names the ad's package;
 * otherwise it resolves the click URL asynchronously with GooglePlayUrlFetcher while a loading
 * screen shows. Resolved URLs are kept in the static redirectCache, keyed by click URL, so a later
 * click on the same URL skips the fetch. Failures report a code, the elapsed time and the encoded
 * URL, and fall back to a market details link built from the package name.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.us.imp.PicksLoadingActivity;
import com.us.imp.webview.MarketAppWebActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MarketClickHandler {

    /**
     * 点击广告处理
     */
   public static void handleClick(final Context context, final String key,
                                  final AdInfo adInfo, final String from,
                                  final Map categoryFilter, final ClickCallback callback) {
        
        if (context != null) {
            // Every launch below uses this wrapped context rather than the one passed in.
            Context context2 = new ClickContext(context);
            // open types: 8 market, 256 browser, 512 installed app or deep link, else in-app web page
            if (adInfo.openType == 8) {
                openPlayStore(context2, adInfo.clickUrl, adInfo, key);
            } else if (adInfo.openType == 256) {
                PicksHelper.openUrlInBrowser(context2, adInfo.clickUrl);
            } else if (adInfo.openType == 512) {
                boolean packageAvailable = PicksHelper.isPackageAvailable(context2, adInfo.packageName, true);
                // If the package is not available, the click takes the same market path as open
                // type 8.
                if (!packageAvailable) {
                    openPlayStore(context2, adInfo.clickUrl, adInfo, key);
                } else {
                    String pkgName = adInfo.packageName;
                    String deepLink = adInfo.deepLink;
                    Intent intent;
                    // Without a deep link, the installed app's launch intent is used. Lookup
                    // errors are logged, and a null intent means nothing is started.
                    if (TextUtils.isEmpty(deepLink)) {
                        PackageManager packageManager = AppContextHolder.appContext.getPackageManager();
                        intent = null;
                        try {
                            intent = packageManager.getLaunchIntentForPackage(pkgName);
                        } catch (Exception e) {
                            Log.e("stacktrace_tag", "stackerror:", e);
                        }
                        if (intent != null) {
                            PicksHelper.startIntentSafely(context2, intent);
                        }
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                        PicksHelper.startIntentSafely(context2, intent);
                    }
                }
            } else {
                // An empty web URL falls back to the backup URL, and the click URL is passed along
                // with it.
                String url = adInfo.webUrl;
                if (TextUtils.isEmpty(url)) {
                    url = adInfo.backupUrl;
                }
                MarketAppWebActivity.start(context2, adInfo.clickUrl, url);
            }
        }
        // The click is reported even when context is null, so it is counted whether or not
        // anything was opened.
        MiscUtils.reportAdEvent("click", adInfo, key, from, categoryFilter);
        if (callback != null) {
            // Callers must pass a ClickResultHolder here, because the callback is cast to reach
            // the activity whose pending result is delivered.
            ClickHandlerActivity activity = ((ClickResultHolder) callback).activity;
            ClickHandlerActivity.deliverResult(activity, ClickHandlerActivity.getPendingResult(activity));
        }
    }

    public static void openPlayStore(final Context context, final String url, final AdInfo adInfo, final String from) {
        // A null context or an empty URL does nothing, and no event is reported.
        if (!TextUtils.isEmpty(url) && context != null) {
            if (PicksHelper.isPlayStoreUrl(url)) {
                // Example: for package a.b, a URL containing details?id=a.b opens as it is; any
                // other Play Store URL is replaced by a details link for a.b.
                if (isMarketUrlFor(url, adInfo)) {
                    PicksHelper.openLink(url, context, adInfo);
                    MiscUtils.reportAdEvent("url_redirected", adInfo, from, "", null);
                } else {
                    // 10: the market url does not point at this ad's package
                    reportFailure(10, url, 0L, adInfo, from);
                    PicksHelper.openLink("market://details?id=" + adInfo.packageName, context, adInfo);
                }
            } else {
                // A URL resolved on an earlier click is reused here without a new fetch.
                final String urlCache = MarketClickHandler.redirectCache.get(url);
                if (PicksHelper.isPlayStoreUrl(urlCache)) {
                    PicksHelper.openLink(urlCache, context, adInfo);
                    MiscUtils.reportAdEvent("url_redirected", adInfo, from, "", null);
                } else {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                    // The loading screen is started only when the device is not locked;
                    // waitForLoading likewise does nothing while locked.
                    if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
                        PicksLoadingActivity.updateState(context, 0);
                    }

                    // The start time for the rt field, measured up to the moment the fetch
                    // callback runs.
                    final long currentTimeMillis = System.currentTimeMillis();

                    new GooglePlayUrlFetcher(url, new GooglePlayUrlFetcher.UrlFetchCallback() {
                        @Override
                        public void onUrlFetched(final UrlFetchResult urlFetchResult) {
                            // A null result opens nothing and leaves the loading screen as it is.
                            if (urlFetchResult == null) {
                                return;
                            }
                            Log.d("MarketUtils", "onGetGooglePlayUrl: url = " + urlFetchResult.url);
                            Log.d("MarketUtils", "onGetGooglePlayUrl: error = " + urlFetchResult.error);

                            String playUrl = urlFetchResult.url;
                            // Completes the loading screen before the link opens; its return value
                            // is not used.
                            MarketClickHandler.waitForLoading(context);
                            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            // There are two failure kinds. A non-Play URL reports the fetcher's
                            // own error code, and a Play URL for another package reports 10. Both
                            // open the package's details link, and neither is cached.
                            if (!PicksHelper.isPlayStoreUrl(playUrl)) {
                                MarketClickHandler.reportFailure(urlFetchResult.error, playUrl, elapsed, adInfo, from);
                                playUrl = "market://details?id=" + adInfo.packageName;
                            } else if (!MarketClickHandler.isMarketUrlFor(playUrl, adInfo)) {
                                MarketClickHandler.reportFailure(10, playUrl, elapsed, adInfo, from);
                                playUrl = "market://details?id=" + adInfo.packageName;
                            } else {
                                final HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("rt", String.valueOf(elapsed));
                                MiscUtils.reportAdEvent("url_redirected", adInfo, from, "", hashMap);
                                // Only successful resolutions are cached, keyed by the original
                                // click URL rather than the resolved one.
                                MarketClickHandler.redirectCache.put(url, playUrl);
                            }
                            PicksHelper.openLink(playUrl, context, adInfo);
                        }
                    }).fetch();
                }
            }
        }
    }

    public interface ClickCallback {
    }

    /**
     * Builds the click_failed fields: rt is the elapsed time in ms, re is the code, and ru is the
     * URL's UTF-8 bytes in Base64 without line wraps (flag 2), then URL-encoded. If encoding
     * throws, the event is still sent without ru.
     */
    public static void reportFailure(int errorCode, final String url, final long elapsed, final AdInfo adInfo, final String from) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("rt", String.valueOf(elapsed));
        hashMap.put("re", String.valueOf(errorCode));
        try {
            if (!TextUtils.isEmpty(url)) {
                hashMap.put("ru", URLEncoder.encode(Base64.encodeToString(url.getBytes("UTF-8"), 2), "UTF-8"));
            }
        } catch (Exception ex) {
            Log.d("MarketUtils", "onGetGooglePlayUrl: e = " + ex.getMessage());
        }
        MiscUtils.reportAdEvent("click_failed", adInfo, from, "", hashMap);
    }

    /**
     * 判断url pkgName
     */
    public static boolean isMarketUrlFor(String str, AdInfo adInfo) {
        // Matching is by substring, so details?id= plus the package name may appear anywhere in
        // the URL. An empty URL or a null ad gives false.
        if ((!TextUtils.isEmpty(str)) && adInfo != null) {
            if (str.contains("details?id=" + adInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Completes the loading screen's progress; returns false while the keyguard is locked.
     */
    public static boolean waitForLoading(Context context) {
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            return false;
        }
        // Progress is stored and shown only when the static bar exists; the state update and the
        // return value follow either way.
        if (PicksLoadingActivity.progressBar != null) {
            PicksLoadingActivity.progress = 100;
            PicksLoadingActivity.progressBar.setProgress(PicksLoadingActivity.progress);
        }
        PicksLoadingActivity.updateState(context, 1);
        return PicksLoadingActivity.isActive;
    }

    /**
     * Shared by every click in the process; nothing shown here removes entries, so it grows with
     * each new click URL that resolves.
     */
    public static HashMap<String, String> redirectCache = new HashMap<>();

}
