/*
 * Reads feature flags and the production API host from remote config, each with a built-in
 * default, and decides shadowsocks use from local VPN preferences.
 */
package unnamed;

public final class VpnFeatureConfig {

    public static final VpnFeatureConfig INSTANCE = new VpnFeatureConfig();

    public final String getProductionHost() {
        String defHOST = "https://api.host.example";
        // Remote config may override the host; with no stored value the built-in default is
        // returned.
        String cloud = RemoteConfigManager.getStringPref("cloud_production_api_host", defHOST);
        NullChecks.checkNotNull(cloud, "RemoteConfig.getStringCo\u2026PRODUCTION_HOST, defHOST)");
        return cloud;
    }

    /**
     * easy connect項目の利用可否を返す
     */
    public final boolean isForceEasyConnect() {
        // Defaults to true when remote config holds no value.
        return RemoteConfigManager.getBooleanPref("force_enable_easy_connect", true);
    }

    public final boolean isForceEasyConnectAllUser() {
        // Unlike the flag above, this one defaults to false.
        return RemoteConfigManager.getBooleanPref("force_enable_easy_connect_all_user", false);
    }

    /**
     * shadowsocks を利用するかどうかを返す (OpenVPN 利用時は常に false)
     */
    public final boolean isShadowsocksEnabled() {
        VpnPrefs pref = VpnPrefs.getInstance();
        NullChecks.checkNotNull(pref, "FreeVPNPref.getIns()");
        // Both flags default to false, so with neither stored this method returns false.
        if (pref.getBoolean("use_openvpn", false)) {
            return false;
        }
        VpnPrefs pref2 = VpnPrefs.getInstance();
        NullChecks.checkNotNull(pref2, "FreeVPNPref.getIns()");
        return pref2.getBoolean("enable_shadowsocks", false);
    }
}
