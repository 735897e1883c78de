package unnamed;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

/**
 * Moves data for one phase of the speed test and counts the bytes: the download tester reads
 * GET &lt;url&gt; replies, the upload tester POSTs random blocks, each for the given time. The
 * average is bytes / elapsed time; the monitor samples the rate as it goes.
 */
public class SpeedTransferTester {
    public static final int DOWNLOAD_BLOCK = 4 * 1024 * 1024;
    public static final int UPLOAD_BLOCK = 512 * 1024;

    public final boolean upload;
    public final List<String> urls;
    public final SpeedMonitor monitor;
    public volatile long bytes;
    public volatile boolean aborted;
    public volatile HttpURLConnection connection;
    public boolean failed;
    public long startTime;
    public long endTime;

    public SpeedTransferTester(boolean upload, List<String> urls, SpeedMonitor monitor) {
        this.upload = upload;
        this.urls = urls;
        this.monitor = monitor;
    }

    /** Transfers until durationMs have passed, the tester is aborted or a request fails. */
    public void run(long durationMs) {
        startTime = System.currentTimeMillis();
        monitor.start();
        long deadline = startTime + durationMs;
        byte[] buffer = new byte[16 * 1024];
        new Random().nextBytes(buffer);
        int next = 0;
        try {
            while (!aborted && System.currentTimeMillis() < deadline && !urls.isEmpty()) {
                String url = urls.get(next++ % urls.size());
                if (upload) {
                    uploadBlock(url, buffer, deadline);
                } else {
                    downloadBlock(url, buffer, deadline);
                }
            }
        } catch (Exception e) {
            failed = !aborted;
            AppLogger.e();
        } finally {
            endTime = System.currentTimeMillis();
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
        if (urls.isEmpty()) {
            failed = true;
        }
    }

    public final void downloadBlock(String url, byte[] buffer, long deadline) throws Exception {
        String target = SpeedTestHosts.rewrite(url + (url.contains("?") ? "&" : "?") + "size=" + DOWNLOAD_BLOCK);
        HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
        connection = c;
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setUseCaches(false);
        if (c.getResponseCode() != 200) {
            throw new IOException("download reply " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            int n;
            while (!aborted && System.currentTimeMillis() < deadline && (n = in.read(buffer)) > 0) {
                add(n);
            }
        } finally {
            c.disconnect();
        }
    }

    public final void uploadBlock(String url, byte[] buffer, long deadline) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SpeedTestHosts.rewrite(url)).openConnection();
        connection = c;
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/octet-stream");
        c.setFixedLengthStreamingMode(UPLOAD_BLOCK);
        int sent = 0;
        long counted = 0;
        try (OutputStream out = c.getOutputStream()) {
            while (sent < UPLOAD_BLOCK) {
                int n = Math.min(buffer.length, UPLOAD_BLOCK - sent);
                out.write(buffer, 0, n);
                sent += n;
                // Bytes count once written; past the deadline the block is finished but no longer
                // counted, so the average covers the test time only.
                if (!aborted && System.currentTimeMillis() < deadline) {
                    add(n);
                    counted += n;
                }
            }
        }
        int code = c.getResponseCode();
        c.disconnect();
        if (code / 100 != 2) {
            bytes -= counted;
            throw new IOException("upload reply " + code);
        }
    }

    public final void add(int n) {
        bytes += n;
        monitor.update(bytes);
    }

    public void abort() {
        aborted = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** True when data moved and no request failed. */
    public boolean isValid() {
        return !failed && bytes > 0;
    }

    /** Bytes per second over the whole phase. */
    public long getAverageSpeed() {
        long end = endTime > 0 ? endTime : System.currentTimeMillis();
        long elapsed = end - startTime;
        if (startTime == 0 || elapsed <= 0) {
            return 0;
        }
        return bytes * 1000L / elapsed;
    }
}
