/*
 * Runs two kinds of checks behind a singleton from getInstance. A StatusCheckThread confirms the
 * device is on Wi-Fi, reads VPN state from a content provider, rates security from VPN and Wi-Fi
 * encryption, then runs a SpeedTask under a time limit and reports onNoNetwork, onCancel, onFinish
 * or onTimeout to statusListener, clearing statusThread on each return path. Separately, startTest
 * runs a download and then an upload SpeedTransferTester on the caller's thread, publishing each
 * tester, its monitor and testMode through volatile fields so the getters and reset can act from
 * other threads.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 *  扫描状态管理类：
 *     1. 在线程中检查 VPN 状态与 Wifi 安全性
 *     2. 将扫描结果通知监听器
 */
public class SpeedTestManager {

    /**
     * StatusCheckThread.run sets this back to null on each of its return paths.
     */
    public StatusCheckThread statusThread = null;

    /**
     * Must also implement ScanController.ScanCallback, since run casts it before each callback;
     * when null, run returns without reporting anything.
     */
    public StatusListener 	  statusListener = null;

    /**
     * getInstance delegates to this holder, whose create builds a SpeedTestManager.
     */
    public static LazyValue<SpeedTestManager> holder =

            new LazyValue<SpeedTestManager>() {
        @Override
        public SpeedTestManager create() {
            return new SpeedTestManager();
        }
    };

    public static SpeedTestManager getInstance() {
        return holder.get();
    }

    public SpeedTestManager() {
    }


    /**
     *   判断当前 Wifi 网络是否安全
     *
     */

    public static boolean isWifiSecured(Context context) {

        // Each missing piece (Wi-Fi manager, connection info, configured list, current network)
        // makes the result false, logged through AppLogger.e.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wm == null) {
            AppLogger.e();
            return false;
        }

        WifiInfo info = wm.getConnectionInfo();

        if (info == null) {
            AppLogger.e();
            return false;
        }

        WifiConfiguration configuration = null;
        List<WifiConfiguration> configurations = null;

        try {
            // Any exception here is handled like a null list, so the method returns false.
            configurations = wm.getConfiguredNetworks();
        } catch (Exception e) {
            e.toString();
            AppLogger.e();
            configurations = null;
        }
        if (configurations == null) {
            AppLogger.e();
            return false;
        }

        // Only the first configuration with status CURRENT is used. WPA_PSK, WPA_EAP or IEEE8021X
        // count as secured; otherwise only a non-null first WEP key does, so an open network
        // returns false.
        int status = WifiConfiguration.Status.CURRENT;

        for (WifiConfiguration config : configurations) {
            if (config.status == status) {
                configuration = config;
                break;
            }
        }

        if (configuration == null) {
            AppLogger.e();
            return false;
        }

        // PSK is WPA/WPA2 both
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return true;
        } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return true;
        } else {
            // WEP and OPEN is also same config KeyMgmt
            return configuration.wepKeys[0] != null;
        }

    }


    /**
     * One status check per thread: requestType is passed to SpeedTask, and timeoutMillis bounds
     * how long run waits for it.
     */
    public class StatusCheckThread extends Thread {

        public final int requestType;

        public final long timeoutMillis;


        /**
         * Starts at 0 and is copied into the ScanResult; the SpeedTaskListener is given this
         * thread.
         */
        public int resultCode = 0;

        /**
         * Set just before the SpeedTask starts; run compares it with the clock to tell a timeout
         * from a cancel.
         */
        public long startTime;


        public StatusCheckThread(int requestType, long timeoutMillis) {
            this.requestType = requestType;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void run() {

            // Without a listener there is nowhere to report, so the check ends before any work.
            if (statusListener == null) {
                AppLogger.e();
                statusThread = null;
                return;
            }

            Context context = FreeVPNApplication.instance;

            // Any connection other than Wi-Fi, including none, is reported as onNoNetwork.
            if (NetworkUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
                AppLogger.e();
                ((ScanController.ScanCallback)statusListener).onNoNetwork();
                statusThread = null;
                return;
            }

            boolean vpnConnected = false;


            // 模式 7 时直接视为 VPN 已连接，否则通过 ContentProvider 查询 VPN 状态
            if (SpeedConfig.getInstance().getMode() != 7) {

                Cursor pidCursor = null;
                ContentProviderClient client = null;
                // The row is read by position: column 0 firstOpen, column 1 enableAutoConnect, and
                // column 2 the VPN status only when there are more than two columns. With no
                // client, no row, only two columns or an exception before the read, vpnStatus
                // stays 0.
                Uri uri = Uri.parse("content://com.cleanmaster.security.vpn.channel/vpnstatus");
                int vpnStatus = 0;
                try {
                    client = FreeVPNApplication.instance
                            .getContentResolver().acquireContentProviderClient(uri);
                    if (null != client) {
                        pidCursor = client.query(uri, null, null, null, null);
                    }
                    int firstOpen = 0;
                    int enableAutoConnect = 0;
                    if (null != pidCursor
                            && pidCursor.getCount() > 0
                            && pidCursor.moveToFirst()) {
                        firstOpen = pidCursor.getInt(0);
                        enableAutoConnect = pidCursor.getInt(1);
                        int columnCount = pidCursor.getColumnCount();
                        if (columnCount > 2) vpnStatus = pidCursor.getInt(2);
                        String message =
                                "firstOpen: "
                                        + firstOpen
                                        + ", enableAutoConnect: "
                                        + enableAutoConnect
                                        + " , vpnConnect: "
                                        + vpnStatus;
                        AppLogger.e();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cursor and client are released even when the query throws.
                    if (null != pidCursor) pidCursor.close();
                    if (null != client) client.release();
                }
                // Only status 1 counts as connected: a row 1, 0, 1 gives true, while 1, 0, 2 gives
                // false.
                vpnConnected = vpnStatus == 1;
            } else {
                vpnConnected = true;
            }


            // Interrupts are polled between stages, and isInterrupted leaves the flag set; an
            // interrupt seen here ends the check with onCancel.
            if (isInterrupted()) {
                AppLogger.e();
                ((ScanController.ScanCallback)statusListener).onCancel();
                statusThread = null;
                return;
            }

            boolean wifiSecured = isWifiSecured(context);

            // A connected VPN gives FULL whatever the Wi-Fi encryption; otherwise a secured Wi-Fi
            // gives MEDIUM and an unsecured one LOW.
            ScanResult.Security scanLevel;
            if (vpnConnected) {
                scanLevel = ScanResult.Security.FULL;
            } else if (wifiSecured) {
                scanLevel = ScanResult.Security.MEDIUM;
            } else {
                scanLevel = ScanResult.Security.LOW;
            }


            if (isInterrupted()) {
                AppLogger.e();
                ((ScanController.ScanCallback)statusListener).onCancel();
                statusThread = null;
                return;
            }

            SpeedTask speedTask = new SpeedTask(requestType, new SpeedTaskListener(this));
            startTime = System.currentTimeMillis();
            boolean complete = false;
            try {
                // get blocks this thread for at most timeoutMillis. Interrupt, task failure and
                // timeout abort the task and leave complete false; a CancellationException instead
                // counts as complete and does not abort.
                speedTask.execute().get(this.timeoutMillis, TimeUnit.MILLISECONDS);
                complete = true;
            } catch (InterruptedException e) {
                String message = "interrupted exception: " + e;
                AppLogger.e();
                speedTask.abort();
            } catch (ExecutionException e) {
                String message = "execution exception: " + e;
                AppLogger.e();
                speedTask.abort();
            } catch (CancellationException e) {
                complete = true;
                String message = "CancellationException: " + e;
                AppLogger.e();
            } catch (TimeoutException e) {
                String message = "TimeoutException exception: " + e;
                AppLogger.e();
                speedTask.abort();
            }


            // A completed task reports onFinish. Otherwise the same result goes to onTimeout if
            // the limit has passed, and an earlier failure or interrupt gives onCancel: with
            // timeoutMillis 10000, a TimeoutException after 10000 ms is a timeout, an
            // ExecutionException after 3000 ms is a cancel.
            if (complete) {

                ScanResult result = new ScanResult(
                        scanLevel,
                        wifiSecured,
                        vpnConnected,
                        vpnConnected,
                        resultCode,
                        true
                );

                String message = "onFinish: " + result;
                AppLogger.e();
                ((ScanController.ScanCallback)statusListener).onFinish(result);

            } else if (System.currentTimeMillis() - startTime >= this.timeoutMillis) {

                ScanResult result = new ScanResult(
                        scanLevel,
                        wifiSecured,
                        vpnConnected,
                        vpnConnected,
                        resultCode,
                        true
                );

                String message = "onTimeout: " + result;
                AppLogger.e();
                ((ScanController.ScanCallback)statusListener).onTimeout(result);

            } else {
                AppLogger.e();
                ((ScanController.ScanCallback)statusListener).onCancel();
            }

            // Reached after each of the three outcomes above.
            statusThread = null;
        }
    }

    public interface StatusListener {
    }

    /**
     * The speed test: the download tester reads from the nearest server
     * (SpeedTestUploader.defaultServer), the upload tester posts to the upload URLs the cloud gives
     * for that server's region. testMode is 1 while downloading and 2 while uploading, so the gauge
     * reads the matching rate.
     */
    public volatile int testMode = 0;
    /**
     * startTest writes these before each phase starts, so getters and reset called from other
     * threads see the current tester and monitor.
     */
    public volatile SpeedTransferTester downloadTester;
    public volatile SpeedMonitor downloadMonitor;
    public volatile SpeedTransferTester uploadTester;
    public volatile SpeedMonitor uploadMonitor;
    public volatile List<String> uploadUrls;
    /**
     * Ignores the server list it receives and refetches the upload URLs, caching them for the next
     * startTest.
     */
    public ServerListener serverListener = new ServerListener() {
        @Override
        public void onServersUpdated(List<SpeedTestUploader.ServerInfo> servers) {
            uploadUrls = SpeedTestUploader.fetchUploadUrls();
        }
    };

    /**
     * Runs download for downloadMs, pauses pauseMs, then runs upload for uploadMs, on the calling
     * thread. Upload is skipped when the download moved nothing.
     */
    public void startTest(int downloadMs, int pauseMs, int uploadMs, SpeedListener listener) {
        // When the default server has no address yet, one is selected; if the address is still
        // empty, downloadUrls stays empty.
        if (SpeedTestUploader.defaultServer.address.isEmpty()) {
            SpeedTestUploader.selectBestServer();
        }
        List<String> downloadUrls = new ArrayList<>();
        String address = SpeedTestUploader.defaultServer.address;
        if (!address.isEmpty()) {
            downloadUrls.add("http://" + address + "/speedtest/download");
        }
        // Tester and monitor are published before testMode becomes 1, so a reader that sees mode 1
        // also finds the download monitor set.
        SpeedTransferTester download = new SpeedTransferTester(false, downloadUrls, new SpeedMonitor());
        downloadMonitor = download.monitor;
        downloadTester = download;
        testMode = 1;
        listener.onDownloadStarted();
        download.run(downloadMs);
        testMode = 0;
        listener.onDownloadFinished();
        // onDownloadFinished has already fired. An invalid or aborted download ends here with
        // upload reported as failed; each return path of startTest calls onAllStopped exactly
        // once.
        if (!download.isValid() || download.aborted) {
            listener.onAllStopped(download.isValid(), false);
            return;
        }
        try {
            // An interrupt during the pause stops the test with download reported successful and
            // upload not.
            Thread.sleep(pauseMs);
        } catch (InterruptedException e) {
            listener.onAllStopped(true, false);
            return;
        }
        // Uses the URLs cached by serverListener; a null or empty cache is refilled here by a
        // fetch on this thread.
        List<String> urls = uploadUrls;
        if (urls == null || urls.isEmpty()) {
            urls = SpeedTestUploader.fetchUploadUrls();
            uploadUrls = urls;
        }
        SpeedTransferTester upload = new SpeedTransferTester(true, urls, new SpeedMonitor());
        uploadMonitor = upload.monitor;
        uploadTester = upload;
        // download.aborted is read again after the pause; when set, upload never runs, though
        // uploadTester has already been replaced.
        if (download.aborted) {
            listener.onAllStopped(true, false);
            return;
        }
        testMode = 2;
        listener.onUploadStarted();
        upload.run(uploadMs);
        testMode = 0;
        // Download is passed as true because it passed the validity check above; upload success
        // comes from upload.isValid.
        listener.onAllStopped(true, upload.isValid());
    }

    /** Stops running transfers; their figures stay readable. */
    public void reset() {
        testMode = 0;
        // Each volatile field is read once into a local, so a concurrent startTest replacing it
        // cannot slip a different tester between the null check and abort.
        SpeedTransferTester tester = downloadTester;
        if (tester != null) {
            tester.abort();
        }
        tester = uploadTester;
        if (tester != null) {
            tester.abort();
        }
    }

    /** Bytes per second; a rate past Integer.MAX_VALUE (a fast loopback) gives that maximum. */
    public int getAverageDownloadSpeed() {
        // Returns 0 before any download tester exists; an average of 3,000,000,000 is capped to
        // 2,147,483,647.
        SpeedTransferTester tester = downloadTester;
        return tester == null ? 0 : (int) Math.min(Integer.MAX_VALUE, tester.getAverageSpeed());
    }

    public int getAverageUploadSpeed() {
        SpeedTransferTester tester = uploadTester;
        return tester == null ? 0 : (int) Math.min(Integer.MAX_VALUE, tester.getAverageSpeed());
    }

    /** Current download rate, bytes per second. */
    public float getCurrentRate() {
        // Returns 0 until startTest has created a download monitor.
        SpeedMonitor monitor = downloadMonitor;
        return monitor == null ? 0 : monitor.getCurrentRate();
    }

    /** Current upload rate, bytes per second. */
    public float getTransferRate() {
        SpeedMonitor monitor = uploadMonitor;
        return monitor == null ? 0 : monitor.getCurrentRate();
    }

    /**
     * onDownloadStarted and onDownloadFinished come first on the thread calling startTest,
     * onUploadStarted only when upload runs, and onAllStopped last.
     */
    public interface SpeedListener {
        void onDownloadStarted();

        void onDownloadFinished();

        void onUploadStarted();

        void onAllStopped(boolean isDownloadSuccess, boolean isUploadSuccess);
    }

    public interface ServerListener {
        void onServersUpdated(List<SpeedTestUploader.ServerInfo> servers);
    }

}
