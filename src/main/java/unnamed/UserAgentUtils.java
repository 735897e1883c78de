package unnamed;

import android.content.Context;
import android.os.Build;

/** The browser user agent the ad SDK sends; the WebView's when it can be had. */
public final class UserAgentUtils {
    public static String userAgent;

    /** A user agent made from the system's http.agent and the device, when WebSettings fails. */
    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }
}
