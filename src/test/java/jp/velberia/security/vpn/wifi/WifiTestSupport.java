package jp.velberia.security.vpn.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.cloud.model.LoginInfo;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.stub.CloudStubServer;
import unnamed.CloudApi;
import unnamed.VpnPrefs;

/** The device's network (Robolectric's shadows) and a logged-in user on the stand-in server. */
final class WifiTestSupport {

    private WifiTestSupport() {
    }

    /** Wi-Fi "Cafe" is the active network; wpa2 false makes it an open network. */
    static void joinWifi(Context context, boolean wpa2) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(wm).setConnectionInfo(info);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration keeps a UTF-8 SSID inside double quotes, unlike the bare name given to
        // the WifiInfo above.
        config.SSID = "\"Cafe\"";
        config.status = WifiConfiguration.Status.CURRENT;
        // Exactly one key-management bit is set: WPA_PSK when wpa2 is true, NONE for an open
        // network.
        config.allowedKeyManagement.set(wpa2 ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
        wm.addNetwork(config);
    }

    /** LTE mobile data is the active network. */
    static void useMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the stand-in server, logs this device in and stores the token, as the home screen does. */
    static String startServerAndLogIn(Context context) {
        String base = LocalServers.start(context);
        // Blocks on the first emitted LoginInfo, so the token is saved before the method returns.
        LoginInfo login = CloudApi.getInstance().login("00000000000000000000000000wifi01").blockingFirst();
        Token token = new Token();
        token.setToken(login.getToken());
        token.setRefreshToken(login.getRefreshToken());
        VpnPrefs.getInstance().saveLoginToken(token);
        return base;
    }

    static int count(String request) {
        int n = 0;
        for (String r : CloudStubServer.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
