/*
 * A Runnable that writes the stored millisecond timeout into the session config's sessionTimeout,
 * then logs the new value at verbose level.
 */
package unnamed;

public final class SessionTimeoutTask implements Runnable {

    public final MeasurementRuntime session;
    public final long timeoutMs;

    public SessionTimeoutTask(MeasurementRuntime session, long timeoutMs) {
        this.session = session;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        this.session.getConfig().sessionTimeout.set(this.timeoutMs);
        this.session.getLogger().verbose.log("Session timeout duration set", Long.valueOf(this.timeoutMs));
    }
}
