package unnamed;

import android.content.SharedPreferences;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Where the speed test and the network probes connect. The setting "speed_test_host" (in the
 * remote-config preferences, e.g. "http://127.0.0.1:8080") replaces the scheme and host of every
 * speed test, probe and server-latency URL, so that a test server answers for the hosts the code
 * names. Unset, URLs are used as they are.
 */
public class SpeedTestHosts {
    public static final String PREFS = "sp_remote_config";
    public static final String KEY = "speed_test_host";

    public static String getOverride() {
        try {
            SharedPreferences prefs = FreeVPNApplication.instance.getSharedPreferences(PREFS, 0);
            return prefs.getString(KEY, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String rewrite(String url) {
        String base = getOverride();
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        String rest = scheme < 0 ? "/" : (path < 0 ? "/" : url.substring(path));
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}
