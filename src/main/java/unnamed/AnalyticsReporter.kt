/*
 * Sends usage events to Firebase Analytics, tagging each with a shared bundle of app version, SIM
 * country code, locale and VPN protocol, which is built once when the object is first used.
 * Callers never log directly: logEvent, logDisconnect and maybeLookupDns each post a Runnable to
 * the Firebase handler thread, and that thread makes the actual FirebaseAnalytics call. The DNS
 * task resolves the production host and reports what it found, and it stamps lastDnsLookupTime
 * only when the lookup succeeds.
 */
package unnamed

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.InetAddress
import java.util.Locale
import jp.velberia.security.vpn.FreeVPNApplication

object AnalyticsReporter {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var commonParams: Bundle
    private var lastDnsLookupTime: Long = 0

    /**
     * Runs once, on first access to the object; because the protocol is read here, later changes
     * to the Shadowsocks setting do not show up in commonParams.
     */
    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(FreeVPNApplication.getInstance())

        commonParams = Bundle()

        firebaseAnalytics.setUserProperty("version_code", 17.toString())
        firebaseAnalytics.setUserProperty("version_name", "1.3.3")
        firebaseAnalytics.setUserProperty("mcc", DeviceInfo.getSimMcc(FreeVPNApplication.getInstance()))
        firebaseAnalytics.setUserProperty("locale", Locale.getDefault().toString())

        commonParams.putString("version_name", "1.3.3")
        commonParams.putString("version_code", 17.toString())
        commonParams.putString("mcc", DeviceInfo.getSimMcc(FreeVPNApplication.getInstance()))
        commonParams.putString("locale", Locale.getDefault().toString())
        commonParams.putString("protocol", if (VpnFeatureConfig.INSTANCE.isShadowsocksEnabled()) "SS" else "OpenVPN");
    }


    // Runs the DNS lookup at most once every three hours
    fun maybeLookupDns() {
        // lastDnsLookupTime is only written after a successful lookup, so a failed lookup does not
        // hold back the next attempt.
        if (lastDnsLookupTime == 0L || System.currentTimeMillis() - lastDnsLookupTime > 10800000L) {
            CommonHandlerThread.getFirebaseThread().post(DnsLookupTask())
        } else {
            AppLogger.e()
        }
    }

    fun logEvent(base: AnalyticsEvent) {
        val params = Bundle()
        // The event's own bundle is added after the common one, so any key the two share takes the
        // event's value.
        params.putAll(commonParams)
        params.putAll(base.toBundle())

        CommonHandlerThread.getFirebaseThread().post(LogEventTask(base, params))
    }

    fun logDisconnect(item: DisconnectItem) {
        var r = "UNKNOWN"
        // Codes that match no branch, such as 12, stay "UNKNOWN"; a reason of 2 is logged as the
        // event "disconnect_no_network".
        when (item.reason.toInt()) {
            1 -> r = "CLICK_DISCONNECT"
            2 -> r = "NO_NETWORK"
            3 -> r = "NO_VIP_QUOTA"
            4 -> r = "CHANGE_SERVER"
            5 -> r = "CHANGE_MODE"
            6 -> r = "OTHERS"
            7 -> r = "ABNORMAL"
            8 -> r = "FROM_NOTIFICATION"
            9 -> r = "PERMISSION_REVOKE"
            10 -> r = "UDP_ERROR"
            11 -> r = "NO_NET_FROM_CHANGED"
            20 -> r = "USER_CLICK_RETRY"
            21 -> r = "CONNECTION_FROM_WIFI"
            22 -> r = "CLICK_NOTI_CANCEL"
            23 -> r = "AUTOCONNECT_CANCEL"
            24 -> r = "AUTOCONNECT_BACK_HOME"
            25 -> r = "UDP_ERROR_DROP_CONNECT"
        }
        CommonHandlerThread.getFirebaseThread().post(DisconnectReasonEvent(r))
    }

    class DnsLookupTask : Runnable {
        override fun run() {
            try {
                val cleanHostName = VpnFeatureConfig.INSTANCE.getProductionHost().replace("https://", "")
                val allByName = InetAddress.getAllByName(cleanHostName)
                val params = Bundle()
                params.putAll(commonParams)

                for (i in allByName.indices) {
                    params.putString("dns_" + i, allByName[i].canonicalHostName + " " + allByName[i].hostAddress)

                    // The check comes after the put, so at most seven entries are written (dns_0
                    // to dns_6); a host with 10 addresses reports only the first seven.
                    if (i > 5) {
                        break
                    }
                }

                firebaseAnalytics.logEvent("api_dns_lookup_result", params)
                lastDnsLookupTime = System.currentTimeMillis()
            } catch (e: Exception) {
                // A failure logs only the common parameters and leaves the timestamp untouched.
                firebaseAnalytics.logEvent("api_dns_lookup_fail", commonParams)
            }
        }
    }

    internal class LogEventTask(private val evt: AnalyticsEvent, private val bundle: Bundle) : Runnable {
        override fun run() {
            firebaseAnalytics.logEvent(evt.eventName(), bundle)
        }
    }

    class DisconnectReasonEvent(private val reason: String) : Runnable {
        override fun run() {
            firebaseAnalytics.logEvent("disconnect_" + reason.lowercase(), commonParams)
        }
    }
}
