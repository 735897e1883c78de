/*
 * Parses the install-referrer broadcast. The referrer extra is URL-decoded and split into
 * key=value pairs held in referrerParams. recordInstall then stores the install time and, when
 * utm_source is present, the install channel. Finally utm_content is saved under
 * INSTALL_REFERRER_UTM_CONTENT. Any exception during parsing or saving is logged and swallowed.
 */
package jp.velberia.security.vpn.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.VpnPrefs;

public class InstallReferrerReceiver extends CmsBaseReceiver {
    /**
     * Filled by handleIntent and read by recordInstall. It is cleared only when a referrer is
     * empty, so keys from an earlier non-empty referrer stay unless a later one overwrites them.
     */
    public final Map<String, String> referrerParams = new HashMap<>();

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {
            try {
                String referrer = intent.getStringExtra("referrer");
                if (TextUtils.isEmpty(referrer)) {
                    referrerParams.clear();
                } else {
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                    String[] split = referrer.split("&");
                    for (String str : split) {
                        // "utm_source=a&utm_content=b" gives {utm_source: a, utm_content: b}. A
                        // piece without a value is skipped.
                        String[] split2 = str.split("=");
                        if (split2.length < 2) {
                            continue;
                        }
                        // For a piece like "k=v=w" only v is kept, and a key that appears twice
                        // keeps its last value.
                        referrerParams.put(split2[0], split2[1]);
                    }
                    recordInstall();
                    String utmContnet = referrerParams.get("utm_content");
                    // If the referrer has no utm_content, null is passed to putString.
                    VpnPrefs.getInstance().putString("INSTALL_REFERRER_UTM_CONTENT", utmContnet);
                }
            } catch (Exception e) {
                Log.e("InstallReferrerReceiver", e.toString());
            }
        }
    }

    /**
     * Both branches write only while pref_key_install_time is still 0, so only the first referrer
     * counts. With utm_source=google and no stored time, gp_channel and vpn_install_channel both
     * become google and the time is set. Without utm_source, only the time is set.
     */
    public final void recordInstall() {
        long install_time = VpnPrefs.getInstance().getLong("pref_key_install_time", (long) 0);
        String utm_source = referrerParams.get("utm_source");
        boolean isChannelSet = false;
        if (!TextUtils.isEmpty(utm_source) && install_time == 0) {
            String channel = utm_source;
            if (utm_source == null) {
                channel = "UNKNOWN";
            }
            VpnPrefs.getInstance().putString("gp_channel", channel);
            VpnPrefs.getInstance().putString("vpn_install_channel", utm_source);
            VpnPrefs.getInstance().putLong("pref_key_install_time", System.currentTimeMillis());
            isChannelSet = true;
        }
        if (!isChannelSet && install_time == 0) {
            VpnPrefs.getInstance().putLong("pref_key_install_time", System.currentTimeMillis());
        }
    }


}
