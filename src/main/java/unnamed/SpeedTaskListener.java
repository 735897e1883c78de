package unnamed;

/**
 * Receives the device count of a SpeedTask and stores it as the check thread's resultCode.
 */
public class SpeedTaskListener {
    public final SpeedTestManager.StatusCheckThread thread;

    public SpeedTaskListener(SpeedTestManager.StatusCheckThread thread) {
        this.thread = thread;
    }

    /** Called each time the count grows, so a timed-out task still leaves what it found. */
    public void onDeviceCount(int count) {
        thread.resultCode = count;
    }
}
