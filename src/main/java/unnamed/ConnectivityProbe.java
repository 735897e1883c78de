/*
 * Probes whether the device has working internet access or sits behind a login page, by running
 * HTTP checks from a fixed list of probes. Each probe returns a StatusBits whose mask holds the
 * elapsed milliseconds and whose flags mark NEED_TO_LOGIN or DISCONNECTED; a result with neither
 * flag means the check passed. runWithRetries picks a starting probe from the SIM's MCC and moves
 * to the next probe only when one returns null. It retries the same probe once a second while the
 * active network is connected Wi-Fi, bounded by a deadline and a try count.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import jp.velberia.security.vpn.FreeVPNApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import unnamed.StatusBits.StatusFlag;

public abstract class ConnectivityProbe {


    /**
     * Order matters: index 0 is the generate_204 check and index 1 is the speed-test endpoint, and
     * runWithRetries picks its start index by position.
     */
    public static final ConnectivityProbe probers[] = {
            new GoogleProbe(),
            new HttpSpeedProbe()
    };

    /**
     * Negative timeouts become 30000 ms each; zero or positive values pass through to probe
     * unchanged.
     */
    public StatusBits measure(int connect, int read) {
        if (0 > connect) connect = 30000;
        if (0 > read) read = 30000;
        return probe(connect, read);
    }

    /**
     * Sleeps iniDelay first, then runs probes until one gives a usable answer. It can return null
     * if every probe from the start index returns null, since outcome then holds the last null
     * result.
     */
    public static StatusBits runWithRetries(Context context,
                                            int iniDelay, int timeout, int testCount, boolean wait) throws InterruptedException {
        String mcc = DeviceInfo.getSimMcc(FreeVPNApplication.instance);
        boolean isMcc = false;
        for (String item : DeviceInfo.mccCodes) {
            if (item.equals(mcc)) {
                isMcc = true;
                break;
            }
        }
        // Start with the second probe when the SIM's MCC is in the list
        int index = isMcc ? 1 : 0;
        StatusBits outcome = new StatusBits();
        // The check runs after the MCC lookup but before any sleep, so a bad testCount fails
        // without delay.
        if (0 >= testCount) {
            throw new IllegalArgumentException(StringUtils.concat("testCount should be positive value:", testCount));
        }
        if (0 < iniDelay) {
            Thread.sleep((long) iniDelay);
        }
        // Deadline for Wi-Fi retries and for the optional final wait; for example, timeout 10000
        // allows retries only while now plus 1000 ms stays at or before now plus 10000.
        long enough = System.currentTimeMillis() + ((long) timeout);
        int limit = probers.length;
        int i = 0;
        Context c = context.getApplicationContext();
        while (index < limit) {
            outcome = probers[index].measure(-1, -1);
            // A null result means the probe could not build its request, so the loop advances to
            // the next probe instead of retrying.
            if (null != outcome) {
                if (outcome.hasFlag(StatusFlag.NEED_TO_LOGIN)) {
                    return outcome;
                }
                // Neither flag is set, so the probe passed and the loop stops on this index.
                if (!outcome.hasFlag(StatusFlag.DISCONNECTED))
                    break;

                boolean connected = false;
                if (null != c) {
                    try {
                        ConnectivityManager cm =
                                (ConnectivityManager) c.
                                        getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();

                        if (netInfo != null && netInfo.isConnected()) {


                            // Only a connected Wi-Fi network makes a DISCONNECTED result worth
                            // retrying; other network types or a failed lookup end the loop at
                            // once.
                            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                connected = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.d("NetworkUtil",
                                "Failed to get the network info.", e);
                    }
                }
                if (false == connected) {
                    break;
                } else {
                    // Retry the same probe while Wi-Fi is up
                    i++;
                    // With testCount 3, the probe runs at most three times here: i reaches 3 after
                    // the third DISCONNECTED result and the loop breaks.
                    if (System.currentTimeMillis() + 1000 > enough || i >= testCount) {
                        break;
                    }
                    Thread.sleep(1000);
                }
            } else {
                index++;
            }
        }
        // Any break leaves index below limit, so with wait set this sleeps out the rest of the
        // deadline and probes once more even after a passing result. The final result replaces the
        // earlier one.
        if (wait && index < limit) {
            long remaining = enough - System.currentTimeMillis();
            if (0 < remaining) {
                Thread.sleep(remaining);
            }
            outcome = probers[index].measure(-1, -1);
            // The final probe can return null, so it is mapped to DISCONNECTED to give the caller
            // a non-null result.
            if (null == outcome) {
                outcome = new StatusBits(StatusFlag.DISCONNECTED);
            }
        }
        return outcome;
    }

    public abstract StatusBits probe(int connect, int read);

    /**
     * Fetches a fixed test path through SpeedTestHosts.rewrite and expects a 200 response whose
     * body is exactly "0\r\n". Every path sets mask, and this probe never returns null.
     */
    private static class HttpSpeedProbe extends ConnectivityProbe {

        @Override
        public StatusBits probe(int connect, int read) {
            HttpClient client = null;
            long start = SystemClock.elapsedRealtime();
            StatusBits outcome = new StatusBits();
            HttpGet target = new HttpGet(SpeedTestHosts.rewrite("http://cdn.example/speedtest/test"));
            try {
                HttpParams p = target.getParams();
                HttpConnectionParams.setConnectionTimeout(p, connect);
                HttpConnectionParams.setSoTimeout(p, read);
                // Redirects are turned off so a 301 or 302 from a login page reaches the status
                // check instead of being followed.
                p.setParameter("http.protocol.handle-redirects", Boolean.valueOf(false));
                target.setHeader("Accept", "*/*");
                target.setHeader("User-Agent", "kwifi Safari");
                client = new DefaultHttpClient(p);
                HttpResponse response = client.execute(target);
                if (200 == response.getStatusLine().getStatusCode()) {
                    String text = EntityUtils.toString(response.getEntity());
                    // A 200 with any other body counts as an intercepted page and is flagged
                    // NEED_TO_LOGIN.
                    if (null != text && 3 == text.length() && text.equals("0\r\n")) {
                        outcome.mask = SystemClock.elapsedRealtime() - start;
                    } else {
                        outcome.addFlag(StatusFlag.NEED_TO_LOGIN);
                        outcome.mask = SystemClock.elapsedRealtime() - start;
                    }
                } else if (response.getStatusLine().getStatusCode() == 302 || response.getStatusLine().getStatusCode() == 301) {

                    outcome.addFlag(StatusFlag.NEED_TO_LOGIN);
                    outcome.mask = SystemClock.elapsedRealtime() - start;
                } else {

                    outcome.addFlag(StatusFlag.DISCONNECTED);
                    outcome.mask = SystemClock.elapsedRealtime() - start;
                }
            } catch (Exception ex) {
                // Timeouts, resolution failures and body read errors all end up here as
                // DISCONNECTED.
                outcome.addFlag(StatusFlag.DISCONNECTED);
                outcome.mask = SystemClock.elapsedRealtime() - start;
            } finally {
                // Releases the client's connections on every path, including when execute threw.
                if (client != null && client.getConnectionManager() != null) {
                    client.getConnectionManager().shutdown();
                }
            }
            return outcome;
        }
    }

    /**
     * Requests the generate_204 path and treats only a 204 response as a pass.
     */
    private static class GoogleProbe extends ConnectivityProbe {
        private static final String ANDROID_CHECK_NAME = "clients3.google.com";
        private static final String ANDROID_CHECK_URL = "/generate_204";
        private static final int BAD_HTTP_CODE = 302;

        @Override
        public StatusBits probe(int connect, int read) {
            long start = SystemClock.elapsedRealtime();
            StatusBits outcome = new StatusBits();
            InetAddress address = null;
            InetAddress[] info = null;

            try {
                // Resolution failures are ignored here; the request then falls back to the host
                // name.
                info = InetAddress.getAllByName(ANDROID_CHECK_NAME);
            } catch (UnknownHostException ex) {

            } catch (SecurityException ex) {

            }
            // The first IPv4 address is used so the URL points at a literal address; if none is
            // found, the name is kept.
            if (null != info) {
                for (InetAddress item : info) {
                    if (item instanceof Inet4Address) {
                        address = item;
                        break;
                    }
                }
            }

            URL url = null;
            String origin = null == address ? ANDROID_CHECK_NAME : address.getHostAddress();
            try {
                url = new URL(SpeedTestHosts.rewrite("http://" + origin + ANDROID_CHECK_URL));
            } catch (MalformedURLException ex) {
                // Returning null makes runWithRetries advance to the next probe.
                return null;
            }

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                // Redirects are not followed so a login page's 302 shows up as a non-204 code.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(connect);
                connection.setReadTimeout(connect);
                connection.setUseCaches(false);
                // For 4xx and 5xx responses HttpURLConnection throws here, so those codes land in
                // the DISCONNECTED branch instead of NEED_TO_LOGIN.
                connection.getInputStream();
                int code = connection.getResponseCode();

                if (204 == code) {
                    outcome.mask = SystemClock.elapsedRealtime() - start;
                    return outcome;
                }

                if (BAD_HTTP_CODE == code) {
                    connection.getHeaderField("Location");
                }
                // Any code other than 204 that did not throw, such as 200 or 302, is read as an
                // intercepted response.
                outcome.addFlag(StatusFlag.NEED_TO_LOGIN);
                outcome.mask = SystemClock.elapsedRealtime() - start;
                return outcome;
            } catch (Throwable ex) {
                // Throwable is caught, so errors as well as I/O failures produce a DISCONNECTED
                // result with its elapsed time.
                outcome.addFlag(StatusFlag.DISCONNECTED);
                outcome.mask = SystemClock.elapsedRealtime() - start;
            } finally {
                if (null != connection) {
                    connection.disconnect();
                }
            }
            return outcome;
        }
    }

}
