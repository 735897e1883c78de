package unnamed;

/**
 * Progress of the Wi-Fi page's speed test, passed on from SpeedTestPage by PingTaskRunner, on the
 * page's threads. Speeds are in bytes per second.
 */
public interface NetworkConnectVpnTestCallback {
    void onConnectivityStart();

    void onConnectivityEnd();

    void onPingStart();

    void onPingEnd(int latency);

    void onDownloadStart();

    void onRealTimeSpeed(float mbps);

    void onDownloadEnd(float speed, float maxSpeed);

    void onDownloadFailed();

    void onSpeedTestMiddle();

    void onUploadStart();

    void onUploadEnd(float speed, float maxSpeed);

    void onUploadFailed();

    /** stage is where the test ended (10 connectivity, 3 speed test); code 2 ok, 3 failed, 5 stopped. */
    void onSpeedTestEnd(boolean success, int stage, int code);
}
