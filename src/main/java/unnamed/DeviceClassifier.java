/*
 * Maps the active network, read through NetworkUtils, to one of six class codes. classify() and
 * getNetworkType() return the same code. isConnected(), isNetworkAvailable() and isSupported()
 * each just ask NetworkUtils whether a network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Classifies the active network: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 other (Ethernet, unknown
 * mobile), 5 4G or later.
 */
public final class DeviceClassifier {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int OTHER = 4;
    /**
     * MOBILE_4G is 5 while OTHER is 4, so codes do not rise with speed. Compare them by name, not
     * by size.
     */
    public static final int MOBILE_4G = 5;

    private DeviceClassifier() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        return NetworkUtils.getActiveNetworkInfo(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** Whether a connection can be made now: a network is up. */
    public static boolean isSupported(Context context) {
        return isConnected(context);
    }

    public static int classify(Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A known but disconnected network counts as NONE, the same as having no network info at
        // all.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // This check comes after Wi-Fi, so Ethernet, Bluetooth or VPN types return OTHER before
        // the subtype switch. The subtype only means something for mobile networks.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        // Example: a mobile network with subtype HSPAP gives MOBILE_3G (3), and LTE or NR gives 5.
        // NETWORK_TYPE_UNKNOWN, or any subtype not listed here, falls to default and gives OTHER
        // (4).
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_4G;
            default:
                return OTHER;
        }
    }
}
