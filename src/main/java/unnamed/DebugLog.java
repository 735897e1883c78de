package unnamed;

/**
 * Debug trace point of the form API client; the message is built by the caller and not kept.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log() {
    }
}
