package unnamed;

/**
 * What WifiScanPanel's speed test callback shows on the speed test view. The phase calls map onto
 * the view's own SpeedTestListener methods; speeds come in bytes per second and are shown in
 * Mbit/s (bytes * 8 / 1048576).
 */
public interface ResultView extends WifiScanModels.SpeedTestListener {

    default void showConnectivityStart() {
        hideSpeedTest();
    }

    default void showDownloadStart() {
        showSpeedTest();
    }

    default void showDownloadResult(float speed, float maxSpeed) {
        setRealTimeSpeed(speed * 8f / 1048576f);
    }

    default void showUploadResult(float speed, float maxSpeed) {
        setRealTimeSpeed(speed * 8f / 1048576f);
    }
}
