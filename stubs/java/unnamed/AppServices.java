/*
 * Services hang off a static instance that nothing here sets; every nested helper returns null,
 * but bundleToJson returns an empty JSONObject whatever bundle it gets.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob static service holder (instance, adUtils, state). Members the copies use only. */
public class AppServices {
    public static AppServices instance;
    public AdUtils adUtils;
    public State state;
    public Utils utils;
    public Reporter reporter;
    public ConfigService configService;
    public VisibilityMonitor visibilityMonitor;
    public DiskCacheConfig diskCacheConfig;
    public static class Utils {
        public org.json.JSONObject bundleToJson(Bundle bundle) throws org.json.JSONException {
            return new org.json.JSONObject();
        }
    }
    public static class Reporter {
        public Object report(Context a0, Object a1, String a2, Object a3) {
            return null;
        }
    }
    public static class VisibilityMonitor {
        public Object addListener(VisibilityListener a0) {
            return null;
        }
    }
    public static class State {
        public Settings getSettings() {
            return null;
        }
    }
    public ProxyProvider provider;
    public static class Provider {
    }
    public static class ProxyProvider {
        public Object primary() {
            return null;
        }

        public Object secondary() {
            return null;
        }
    }
}
