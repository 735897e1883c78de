package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Measures the latency of the servers in [start, end) of the list (one HTTP GET request each, the
 * time to the reply) and makes the fastest one SpeedTestUploader.defaultServer. Counts the latch
 * down when done.
 */
public class UploadPingTask implements Runnable {
    public final int start;
    public final int end;
    public final List<SpeedTestUploader.ServerInfo> servers;
    public final CountDownLatch latch;

    public UploadPingTask(int start, int end, List<SpeedTestUploader.ServerInfo> servers, CountDownLatch latch) {
        this.start = start;
        this.end = end;
        this.servers = servers;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            for (int i = start; i < end && i < servers.size(); i++) {
                SpeedTestUploader.ServerInfo server = servers.get(i);
                float latency = measure(server.address);
                if (latency < 0) {
                    continue;
                }
                server.latency = latency;
                synchronized (SpeedTestUploader.defaultServer) {
                    if (latency < SpeedTestUploader.defaultServer.latency) {
                        SpeedTestUploader.defaultServer.copyFrom(server);
                    }
                }
            }
        } finally {
            latch.countDown();
        }
    }

    /** Milliseconds to an answer from the host, or -1 when it can't be reached. */
    public static float measure(String address) {
        HttpURLConnection connection = null;
        try {
            long begin = System.nanoTime();
            connection = (HttpURLConnection) new URL(SpeedTestHosts.rewrite("http://" + address + "/")).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setUseCaches(false);
            connection.getResponseCode();
            return (System.nanoTime() - begin) / 1000000f;
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
