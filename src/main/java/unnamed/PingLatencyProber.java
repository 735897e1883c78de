/*
 * Measures latency with the system ping binary. buildPingCommands makes one single-packet ping
 * command per target host, starting at a random host. execPing runs one command and parses the
 * average RTT from its output, falling back to PingConstants.defaultLatency. summarize folds a
 * list of such results into a PingResult and counts negative values as lost.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ping 延时测速。
 */
public class PingLatencyProber {

    /**
     * Static form of the instance method; it passes the same arguments through.
     */
    public static String[] buildPingCommands(PingLatencyProber prober, int timeout, int packetSize) {
        return prober.buildPingCommands(timeout, packetSize);
    }

    /**
     * Every value counts toward count. For example, [10.0, -1.0, 30.0] gives count 3, lostCount 1
     * and totalTime 40.0. maxTime is the larger of 30.0 and defaultLatency, because the maximum
     * starts at defaultLatency rather than at the first value.
     */
    public final PingResult summarize(List<Double> values) {
        int count = values.size();
        int lostCount = 0;
        double totalTime = 0.0;
        double maxTime = PingConstants.defaultLatency;
        for (Double v : values) {
            if (v >= 0.0) {
                totalTime += v;
                if (v > maxTime) {
                    maxTime = v;
                }
            } else {
                // 超时、失败
                ++lostCount;
            }
        }

        return new PingResult(count, lostCount, totalTime, maxTime);
    }

    /**
     * 执行一次 ping，获得平均 RTT。
     *
     * @param cmd
     *            ping 的命令。
     * @return 测得的 ping RTT.
     */
    public final double execPing(String cmd) {
        // RTT: round trip time
        double latency = PingConstants.defaultLatency;
        Process ping = null;

        try {
            ping = Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            // ignore
        }
        InputStream input = ping.getInputStream();
        // 获取执行结果。
        BufferedReader in = new BufferedReader(new InputStreamReader(input));
        char[] buf = new char[4096];
        StringBuilder builder = new StringBuilder();
        try {

            int len;
            // read returns -1 at end of stream, so the loop stops only after the whole output has
            // been collected.
            while ((len = in.read(buf)) > 0) {
                builder.append(buf, 0, len);
            }

            String out = builder.toString();
            // 统计行形如 "rtt min/avg/max/mdev = 1.364/1.364/1.364/0.000 ms"，取第二项 avg
            String pattern = ".*?=\\s([^/]*)/([^/]*)/([^/]*)/(.*?)\\sms";
            Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            Matcher m = r.matcher(out);
            String avgRttText = "";
            if ((m.find())) {
                avgRttText = m.group(2);
            }
            try {
                // The text is parsed as a float, so "1.364" becomes a double with float precision.
                // When the pattern finds no match the text stays empty, parsing fails, and the
                // catch restores defaultLatency.
                latency = Float.parseFloat(avgRttText);
            } catch (Exception e) {
                // PS 如果传入错误字符转，也会在此捕获
                latency = PingConstants.defaultLatency;
            }
        } catch (IOException e) {
            AppLogger.error();
            latency = PingConstants.defaultLatency;
        } finally {
            com.google.common.io.Closeables.closeQuietly(in);
        }
        try {
            // The process is destroyed only after its output has been fully read, and any error
            // from destroy is swallowed.
            ping.destroy();
        } catch (Throwable e) {
            // ignore
        }
        String message = "cmd:" + cmd + ", latency:" + latency;
        AppLogger.debug();
        return latency;
    }

    /**
     * The template ends with a space so the host can be appended directly, e.g. "/system/bin/ping
     * -c 1 -W 5 -s 56 " plus the host.
     */
    public final String[] buildPingCommands(int timeout, int packetSize) {
        String pingCmd = String.format(Locale.ENGLISH,
            "/system/bin/ping -c 1 -W %d -s %d ", timeout, packetSize);

        boolean useVirtualIp = ConnectionServiceProxy.getInstance().getState() == 7;
        String virtualIp = VpnPrefs.getInstance().getStringValue("vpn_server_virtual_ip");
        if (TextUtils.isEmpty(virtualIp)) {
            virtualIp = "";
        }

        String[] hosts;
        // The virtual IP is used only when the connection state equals 7 and the stored value is
        // non-empty; otherwise the fixed probe host is used.
        if (useVirtualIp && !TextUtils.isEmpty(virtualIp)) {
            hosts = new String[]{virtualIp};
        } else {
            hosts = new String[]{"probe.example"};
        }

        // 从随机位置开始轮流取目标
        int length = hosts.length;
        // The rotation wraps at the end of the host list. With three hosts and a start of 2 the
        // order is 2, 0, 1; with one host the only command targets that host.
        int next = new Random().nextInt(length);
        String[] commands = new String[length];
        int i = 0;
        while (i < length) {
            if (next >= length) {
                next = 0;
            }
            commands[i] = StringUtils.newBuilder(pingCmd).append(hosts[next]).toString();
            i++;
            next++;
        }
        return commands;
    }

    public final void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that Thread.sleep cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    public static String getTag() {
        return "ye5";
    }

}
