package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;

/**
 * The Wi-Fi page's speed test, without a gauge: checks connectivity (ConnectivityProbe), pings
 * (PingLatencyProber), then downloads and uploads through SpeedTestManager, reporting each phase to
 * the callback on its own thread. Speed hints (Mbit/s, from the connected VPN's limits) cap the
 * reported figures when positive.
 */
public class SpeedTester {
    public final Context context;
    public final int networkType;
    public volatile boolean stopped;
    /** Where the test is: 10 connectivity, 1 ping, 3 speed test. */
    public volatile int stage;
    /** Set once the test has reported its end (or was stopped). */
    public volatile boolean finished;
    public Thread thread;

    public SpeedTester(Context context, int networkType) {
        this.context = context;
        this.networkType = networkType;
    }

    public void start(final int networkType, final NetworkConnectVpnTestCallback callback,
                      final float downloadHint, final float uploadHint) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runTest(networkType, callback, downloadHint, uploadHint);
                } finally {
                    finished = true;
                }
            }
        }, "SpeedTester");
        thread.start();
    }

    public void stop() {
        stopped = true;
        SpeedTestManager.getInstance().reset();
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Same rule as SpeedTestPage: remote config, per network kind, 10 s by default. */
    public static int getTestDuration(int networkType) {
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return RemoteConfigManager.getIntPref("custom_wifi_speed_test_duration_wifi", 10000);
        }
        return RemoteConfigManager.getIntPref("custom_wifi_speed_test_duration_mobile", 10000);
    }

    public static float cap(float bytesPerSecond, float hintMbps) {
        if (hintMbps > 0) {
            return Math.min(bytesPerSecond, hintMbps * 1048576f / 8f);
        }
        return bytesPerSecond;
    }

    public final void runTest(int networkType, final NetworkConnectVpnTestCallback callback,
                              final float downloadHint, final float uploadHint) {
        stage = 10;
        callback.onConnectivityStart();
        StatusBits connectivity;
        try {
            connectivity = ConnectivityProbe.runWithRetries(context, 10, 10 * 1000, 1, false);
        } catch (InterruptedException e) {
            return;
        }
        if (stopped) {
            return;
        }
        callback.onConnectivityEnd();
        if (connectivity != null && connectivity.hasFailed()) {
            callback.onSpeedTestEnd(false, 10, 3);
            return;
        }

        stage = 1;
        callback.onPingStart();
        int latency = ping();
        if (stopped) {
            return;
        }
        callback.onPingEnd(latency);

        stage = 3;
        final SpeedTestManager manager = SpeedTestManager.getInstance();
        manager.reset();
        final boolean[] result = new boolean[2];
        final AtomicBoolean running = new AtomicBoolean(true);
        Thread ticker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running.get() && !stopped) {
                    int mode = manager.testMode;
                    if (mode == 1) {
                        callback.onRealTimeSpeed(cap(manager.getCurrentRate(), downloadHint) * 8f / 1048576f);
                    } else if (mode == 2) {
                        callback.onRealTimeSpeed(cap(manager.getTransferRate(), uploadHint) * 8f / 1048576f);
                    }
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "SpeedTester:ticker");
        ticker.start();
        int duration = getTestDuration(networkType == 1 ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE);
        try {
            manager.startTest(duration / 2, 1500, duration / 2, new SpeedTestManager.SpeedListener() {
                @Override
                public void onDownloadStarted() {
                    if (!stopped) {
                        callback.onDownloadStart();
                    }
                }

                @Override
                public void onDownloadFinished() {
                    if (stopped) {
                        return;
                    }
                    SpeedTransferTester tester = manager.downloadTester;
                    if (tester != null && tester.isValid()) {
                        callback.onDownloadEnd(cap(tester.getAverageSpeed(), downloadHint),
                                cap(manager.downloadMonitor.getMaxSpeed(), downloadHint));
                        callback.onSpeedTestMiddle();
                    } else {
                        callback.onDownloadFailed();
                    }
                }

                @Override
                public void onUploadStarted() {
                    if (!stopped) {
                        callback.onUploadStart();
                    }
                }

                @Override
                public void onAllStopped(boolean isDownloadSuccess, boolean isUploadSuccess) {
                    result[0] = isDownloadSuccess;
                    result[1] = isUploadSuccess;
                    if (stopped || !isDownloadSuccess) {
                        return;
                    }
                    if (isUploadSuccess) {
                        callback.onUploadEnd(cap(manager.uploadTester.getAverageSpeed(), uploadHint),
                                cap(manager.uploadMonitor.getMaxSpeed(), uploadHint));
                    } else {
                        callback.onUploadFailed();
                    }
                }
            });
        } finally {
            running.set(false);
        }
        if (stopped) {
            return;
        }
        boolean success = result[0] && result[1];
        callback.onSpeedTestEnd(success, 3, success ? 2 : 3);
    }

    /** Average of up to 10 pings within 8 s, or -1 when none answered (as SpeedTestPage.PingTask). */
    public final int ping() {
        try {
            PingLatencyProber prober = new PingLatencyProber();
            AtomicBoolean cancelled = new AtomicBoolean(false);
            List<Double> values = Collections.synchronizedList(new ArrayList<Double>());
            PingResult result = Observable.create(new LatencySampleTask(prober, cancelled, values))
                    .timeout(8000, TimeUnit.MILLISECONDS, new PingTimeoutHandler(prober, cancelled, values))
                    .blockingFirst();
            if (result != null && result.getLatency() > 0.5) {
                return (int) result.getLatency();
            }
        } catch (Exception e) {
            AppLogger.e();
        }
        return -1;
    }
}
