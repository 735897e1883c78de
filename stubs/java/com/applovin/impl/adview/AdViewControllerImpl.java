package com.applovin.impl.adview;

import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinAdClickListener;

/*
 * Stand-in for the AppLovin SDK's ad view controller (an internal of an outside ad service; its
 * obfuscated names kept): q the expanded ad, r the ad detached last, f the ad view, e its logger,
 * a(view) shows the view again.
 */
public class AdViewControllerImpl {
    public static class ExpandedAd {
        public final String f;

        public ExpandedAd(String f) {
            this.f = f;
        }
    }

    public static class Logger {
        public void b(String tag, String message) {
            Log.d(tag, message);
        }
    }

    public ExpandedAd q;
    public ExpandedAd r;
    public final Logger e = new Logger();
    public View f;
    public AppLovinAdClickListener clickListener;

    public void a(View adView) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }
}
