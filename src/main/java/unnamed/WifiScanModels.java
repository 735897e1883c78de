package unnamed;

/**
 * States, result kinds and listener types of the Wi-Fi scan page (WifiScanPanel, WifiScanView,
 * WifiSpeedTestView).
 */
public class WifiScanModels {

    public enum ScanStatus {
        DEFAULT,
        DISABLE,
        SCANNING,
        SCANFINISHED,
        SCANFAILED,
        CONNECTING,
        DOWNLOADSPEEDTESTING,
        SPEEDTESTINGMIDDLE,
        UPLOADSPEEDTESTING,
        SPEEDTESTFINISED,
        SPEEDTESTFAILED
    }

    /** What a result card shows: the scan, the speed test, or both. */
    public enum ScanResultType {
        SCAN,
        SPEED,
        SCAN_SPEED,
        SCAN_SPEEDFAILED
    }

    /** A view that follows the scan status (WifiScanView). */
    public interface ScanListener {
        void setScanStatus(ScanStatus status);
    }

    /** A view that shows the speed test's figures (WifiSpeedTestView). */
    public interface SpeedTestListener {
        void setFinalSpeed(float download, float upload);

        void setPingLatency(float latencyMs);

        void setRealTimeSpeed(float mbps);

        void setTestStatusMessage(String statusMessage);

        void setTrafficSpeed(float downloadProgress, float uploadProgress);

        void showSpeedTest();

        void hideSpeedTest();
    }
}
