/*
 * Gives each test the same running AdServerStub with its recorded counts, open types, videos and
 * requests emptied. It points RequestUrl at that server and resets the SDK's static caches,
 * receivers and activity flags. The server is created only on the first call and kept in the
 * static field, so later tests reuse it.
 */
package com.us.imp;

import android.content.Context;

import com.us.imp.internal.loader.MultiProcessPreferences;
import com.us.server.AdServerStub;
import com.us.utils.internal.ReceiverUtils;

import org.robolectric.RuntimeEnvironment;

import unnamed.AdCache;
import unnamed.AdDatabase;
import unnamed.AdLoader;
import unnamed.AppContextHolder;
import unnamed.AppListConfig;
import unnamed.ImpressionTracker;
import unnamed.MarketClickHandler;
import unnamed.PicksHelper;
import unnamed.RequestUrl;

/** Starts the stand-in ad server and points the ad SDK at it, with the SDK's static state fresh. */
final class AdTestSupport {
    static AdServerStub server;

    static AdServerStub start() {
        try {
            if (server == null) {
                server = new AdServerStub().start(0);
            }
        } catch (Exception e) {
            // Any start failure becomes an AssertionError, so the calling test's setUp fails
            // directly.
            throw new AssertionError(e);
        }
        server.counts.clear();
        server.openTypes.clear();
        server.videos.clear();
        server.requests.clear();
        RequestUrl.setBase(server.adsUrl());
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        AppContextHolder.events.clear();
        AdCache.getInstance().pages.clear();
        // The database helper is closed before the field is cleared, so the next test does not get
        // this helper back.
        if (AdDatabase.instance.helper != null) {
            AdDatabase.instance.helper.close();
            AdDatabase.instance.helper = null;
        }
        AdLoader.shown.clear();
        AdLoader.preloads.clear();
        AppListConfig.getInstance().cached = null;
        MultiProcessPreferences.uriMatcher = null;
        MultiProcessPreferences.contentUri = null;
        ImpressionTracker.screenReceiver = null;
        ReceiverUtils.listeners.clear();
        PicksHelper.unlockReceiver = null;
        PicksHelper.pendingIntents.clear();
        MarketClickHandler.redirectCache.clear();
        VastReceiver.instance = null;
        VastReceiver.listeners.clear();
        PicksLoadingActivity.isActive = false;
        PicksLoadingActivity.instance = null;
        PicksLoadingActivity.closeRequested = false;
        return server;
    }

    /**
     * True when any recorded request starts with the prefix; for example, "GET
     * /track/vast/complete" matches "GET /track/vast/complete?pkg=com.example.ad6_1".
     */
    static boolean requested(String prefix) {
        for (String r : server.requests()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
