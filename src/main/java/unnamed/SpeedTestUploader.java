/*
 * Finds the nearest upload server from a fixed list and fetches upload URLs for it.
 * selectBestServer parses a built-in JSON map of region names to hosts and pings the servers in
 * groups of four on separate threads. The calling thread waits until every group's latch count is
 * released. The shared defaultServer holds the selected server, and fetchUploadUrls blocks on an
 * API call for that server's region. init runs the selection once in the background, and a
 * listener is notified after selection finishes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import jp.velberia.security.vpn.cloud.model.UploadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedTestUploader {
    /**
     * Shared, mutable server record. Its latency is reset by selectBestServer, and its region is
     * read by fetchUploadUrls.
     */
    public static final SpeedTestUploader.ServerInfo defaultServer;
    static {
        defaultServer = new SpeedTestUploader.ServerInfo();
    }

    public static void selectBestServer() {
        AppLogger.trace();
        // Resets latency to the largest float value before any ping thread starts.
        SpeedTestUploader.defaultServer.latency = 3.40282346638528859812e+38F;
        JSONObject jSONObject = null;
        String json = "{\"ap-northeast-1\":\"s3-r-w.ap-northeast-1.amazonaws.com\",\"ap-northeast-2\":\"s3-r-w.ap-northeast-2.amazonaws.com\",\"ap-south-1\":\"s3-r-w.ap-south-1.amazonaws.com\",\"ap-southeast-1\":\"s3-r-w.ap-southeast-1.amazonaws.com\",\"ap-southeast-2\":\"s3-r-w.ap-southeast-2.amazonaws.com\",\"eu-central-1\":\"s3-r-w.eu-central-1.amazonaws.com\",\"eu-west-1\":\"s3-r-w.eu-west-1.amazonaws.com\",\"sa-east-1\":\"s3-r-w.sa-east-1.amazonaws.com\",\"us-west-1\":\"s3-r-w.us-west-1.amazonaws.com\",\"us-west-2\":\"s3-r-w.us-west-2.amazonaws.com\",\"us-east-1\":\"s3-1-w.amazonaws.com\"}";
        try {
            JSONObject jSONObject2 = new JSONObject(json);
            jSONObject = jSONObject2;
        } catch ( JSONException jSONException) {
            String error = "err:" + jSONException;
        }
        ArrayList<SpeedTestUploader.ServerInfo> serverInfoList = null;
        // If the built-in JSON fails to parse, jSONObject stays null and no servers are pinged. An
        // entry whose getString throws is skipped.
        if (jSONObject != null) {
            serverInfoList = new ArrayList<>(jSONObject.length());
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    serverInfoList.add(new SpeedTestUploader.ServerInfo(next, jSONObject.getString(next)));
                } catch (JSONException unused) {
                }
            }
        }
        if (serverInfoList != null) {
            // one ping thread per group of four servers
            CountDownLatch countDownLatch = new CountDownLatch(serverInfoList.size() % 4 == 0 ? serverInfoList.size() / 4 : (serverInfoList.size() / 4) + 1);
            int i = 0;
            while (i < serverInfoList.size()) {
                int i2 = i + 4;
                // Each thread receives the half-open index range [i, i + 4). The last range can
                // run past the list size, for example 8 to 12 when there are 11 entries.
                new Thread(new UploadPingTask(i, i2, serverInfoList, countDownLatch), "upload_ping").start();
                i = i2;
            }
            try {
                // Blocks until the latch reaches zero. On interrupt, the stack trace is printed
                // and the method returns without waiting further.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void refreshServersInBackground() {
        // Selection blocks on the latch, so the listener is notified with null only after
        // selectBestServer returns.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SpeedTestUploader.selectBestServer();
                SpeedTestManager.getInstance().serverListener.onServersUpdated(null);
            }
        });
    }

    public static ArrayList<String> fetchUploadUrls() {
        StringUtils.newBuilder("BestServerInfo: ").append(defaultServer).toString();
        AppLogger.trace();
        // Uses whatever region defaultServer holds at call time. blockingFirst blocks the calling
        // thread until the first UploadInfo arrives or an error is thrown.
        io.reactivex.Observable<UploadInfo> selectBestObservable = SpeedTestApi.getInstance().getUploadInfo(defaultServer.region);
        try {
            UploadInfo selectBestUploadInfo = selectBestObservable.blockingFirst();
            if (!(selectBestUploadInfo == null || selectBestUploadInfo.getUploadUrls() == null)) {
                // Returns a new list copied from the URL collection. A null result, null URLs or
                // any exception all lead to the empty list below.
                return new ArrayList<>(selectBestUploadInfo.getUploadUrls());
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = "getSpeedTestUploadInfo error: " + e;
        }
        return new ArrayList<>();
    }

    public static final java.util.concurrent.atomic.AtomicBoolean initialized = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * Called when the Wi-Fi page is built: the first call picks the nearest server and fetches its
     * upload URLs in the background.
     */
    public static void init() {
        // compareAndSet lets exactly one caller win, even when several threads call concurrently,
        // so only one background refresh is scheduled.
        if (initialized.compareAndSet(false, true)) {
            refreshServersInBackground();
        }
    }

    public static class ServerInfo {

        public float latency = 0.0f;
        public String region = "";
        public String address = "";

        public ServerInfo() {
        }

        public ServerInfo(String region, String address) {
            this.region = region;
            this.address = address;
        }

        /**
         * Copies region, address and latency from the given server.
         */
        public void copyFrom(ServerInfo serverInfo) {
            this.region = serverInfo.region;
            this.address = serverInfo.address;
            this.latency = serverInfo.latency;
        }

        @Override
        public String toString() {
            StringBuilder newBuilder = StringUtils.newBuilder("region:");
            newBuilder.append(this.region);
            newBuilder.append(", address:");
            newBuilder.append(this.address);
            newBuilder.append(", latency:");
            newBuilder.append(this.latency);
            return newBuilder.toString();
        }
    }

}
