package unnamed;

/**
 * Progress of a gauge speed test run by SpeedTestPage (start2). Speeds are in bytes per second;
 * onSpeedUpdate gets the gauge figure in Mbit/s.
 */
public interface SpeedTestCallback {
    void onPrepare();

    void onReset();

    void onInit();

    void onConnected();

    void onSpeedTestStarted();

    void onPingResult(int latency);

    void onDownloadStarted();

    void onSpeedUpdate(float mbps);

    void onDownloadFinished();

    void onDownloadResult(float speed, float maxSpeed);

    void onUploadStarted();

    void onUploadResult(float speed, float maxSpeed);

    /** stage: 10 connectivity, 3 speed test; code 2 ok, 3 failed, 5 stopped. */
    void onTestFinished(boolean success, int stage, int code);
}
