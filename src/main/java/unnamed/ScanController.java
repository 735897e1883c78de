package unnamed;

/**
 * Outcome of one Wi-Fi security check run by SpeedTestManager.StatusCheckThread.
 */
public class ScanController {

    public interface ScanCallback extends SpeedTestManager.StatusListener {
        /** The device is not on Wi-Fi. */
        void onNoNetwork();

        /** The check was interrupted. */
        void onCancel();

        /** The check finished within its time limit. */
        void onFinish(ScanResult result);

        /** The device count did not finish in time; the result holds what was found so far. */
        void onTimeout(ScanResult result);
    }
}
