package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The active network as the app sees it. Network type codes: 1 Wi-Fi, 2 3G, 3 2G, 4 not
 * connected, 5 4G and later (a mobile network of unknown generation counts as 3G).
 */
public class NetworkUtils {
    public static final String UNKNOWN_SSID = "<unknown ssid>";

    /** A page that can ask for the location permission Wi-Fi names need (API 28+). */
    public interface NetworkListener {
        /** True when the permission or location is missing; with request, asks the user. */
        boolean checkLocationPermission(boolean request);
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 4;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 2;
        }
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    /** The connected Wi-Fi's name as the system gives it (quoted), or "" when unknown. */
    public static String getCurrentSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null || UNKNOWN_SSID.equals(ssid) ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConnectedSsid(Context context) {
        return getCurrentSsid(context);
    }

    /**
     * The Wi-Fi name, read only when the listener has what it needs (location permission and a
     * location provider); with request the listener asks the user for what is missing.
     */
    public static String getWifiSsid(Context context, NetworkListener listener, boolean request) {
        if (listener != null && listener.checkLocationPermission(request)) {
            return "";
        }
        return getCurrentSsid(context);
    }
}
