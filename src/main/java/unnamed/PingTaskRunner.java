package unnamed;

import android.view.View;

/**
 * Runs the Wi-Fi page's speed test on the gauge page inside the speed test view (SpeedTestPage
 * over view_speed_test_page) and passes its progress to the panel's callback. stop() ends the
 * test: a running test's callback hears onSpeedTestEnd(true, stage, 5), and nothing after.
 */
public class PingTaskRunner implements SpeedTestCallback {
    public final View pageView;
    public SpeedTestPage tester;
    public volatile NetworkConnectVpnTestCallback callback;

    public PingTaskRunner(View speedTestView) {
        this.pageView = speedTestView.findViewById(R.id.speed_test_page);
    }

    public void stop() {
        if (tester != null) {
            tester.stopTests();
        }
        callback = null;
    }

    @Override
    public void onPrepare() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onConnectivityStart();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onInit() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onPingStart();
    }

    @Override
    public void onConnected() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onConnectivityEnd();
    }

    @Override
    public void onSpeedTestStarted() {
    }

    @Override
    public void onPingResult(int latency) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onPingEnd(latency);
    }

    @Override
    public void onDownloadStarted() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onDownloadStart();
    }

    @Override
    public void onSpeedUpdate(float mbps) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onRealTimeSpeed(mbps);
    }

    @Override
    public void onDownloadFinished() {
    }

    /** Nothing downloaded (0) is a failed download; the page reports that again when it stops. */
    @Override
    public void onDownloadResult(float speed, float maxSpeed) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (speed > 0) {
            cb.onDownloadEnd(speed, maxSpeed);
            cb.onSpeedTestMiddle();
        } else {
            cb.onDownloadFailed();
        }
    }

    @Override
    public void onUploadStarted() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onUploadStart();
    }

    @Override
    public void onUploadResult(float speed, float maxSpeed) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (speed > 0) {
            cb.onUploadEnd(speed, maxSpeed);
        } else {
            cb.onUploadFailed();
        }
    }

    /** The first end (finished, failed or stopped) is passed on; the page's later ones are not. */
    @Override
    public void onTestFinished(boolean success, int stage, int code) {
        NetworkConnectVpnTestCallback cb = callback;
        callback = null;
        if (cb != null) cb.onSpeedTestEnd(success, stage, code);
    }
}
