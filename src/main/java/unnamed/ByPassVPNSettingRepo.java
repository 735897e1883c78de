/*
 * Stores two package-name lists in a private preferences file as comma-joined strings: bypass_apps
 * for the primary list and vpn_apps for the secondary list. Reading splits a string back into a
 * new mutable list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * The split-tunnel setting: packages kept out of the VPN (primary list) and packages always
 * routed through it (secondary list), stored as comma lists.
 */
public class ByPassVPNSettingRepo implements NameListSource {
    private static final String PREFS = "bypass_vpn_setting";

    private final SharedPreferences prefs;

    public ByPassVPNSettingRepo(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ByPassVPNSettingRepo create() {
        // Uses the application instance as the context.
        return new ByPassVPNSettingRepo(FreeVPNApplication.instance);
    }

    @Override
    public List<String> getPrimaryList() {
        return read("bypass_apps");
    }

    @Override
    public List<String> getSecondaryList() {
        return read("vpn_apps");
    }

    public void setPrimaryList(List<String> packages) {
        // apply writes in the background. For example, [a, b] is stored as "a,b", and an empty
        // list is stored as an empty string.
        prefs.edit().putString("bypass_apps", TextUtils.join(",", packages)).apply();
    }

    private List<String> read(String key) {
        String value = prefs.getString(key, "");
        // An unset or empty value gives an empty list rather than one blank entry, and the new
        // ArrayList can be changed without touching what is stored.
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
