package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Runs the Wi-Fi page's speed test (SpeedTester) and passes its progress to the panel's callback.
 * stop() ends the test: a running test's callback hears onSpeedTestEnd(true, stage, 5), and nothing after.
 */
public class PingTaskRunner implements NetworkConnectVpnTestCallback {
    public final Context context;
    public SpeedTester tester;
    public volatile NetworkConnectVpnTestCallback callback;

    public PingTaskRunner(View speedTestView) {
        this.context = speedTestView.getContext();
    }

    public void stop() {
        NetworkConnectVpnTestCallback cb = callback;
        callback = null;
        int stage = 0;
        boolean running = false;
        if (tester != null) {
            stage = tester.stage;
            running = !tester.finished;
            tester.stop();
        }
        if (cb != null && running) {
            cb.onSpeedTestEnd(true, stage, 5);
        }
    }

    @Override
    public void onConnectivityStart() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onConnectivityStart();
    }

    @Override
    public void onConnectivityEnd() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onConnectivityEnd();
    }

    @Override
    public void onPingStart() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onPingStart();
    }

    @Override
    public void onPingEnd(int latency) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onPingEnd(latency);
    }

    @Override
    public void onDownloadStart() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onDownloadStart();
    }

    @Override
    public void onRealTimeSpeed(float mbps) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onRealTimeSpeed(mbps);
    }

    @Override
    public void onDownloadEnd(float speed, float maxSpeed) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onDownloadEnd(speed, maxSpeed);
    }

    @Override
    public void onDownloadFailed() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onDownloadFailed();
    }

    @Override
    public void onSpeedTestMiddle() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onSpeedTestMiddle();
    }

    @Override
    public void onUploadStart() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onUploadStart();
    }

    @Override
    public void onUploadEnd(float speed, float maxSpeed) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onUploadEnd(speed, maxSpeed);
    }

    @Override
    public void onUploadFailed() {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onUploadFailed();
    }

    @Override
    public void onSpeedTestEnd(boolean success, int stage, int code) {
        NetworkConnectVpnTestCallback cb = callback;
        if (cb != null) cb.onSpeedTestEnd(success, stage, code);
    }
}
