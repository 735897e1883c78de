package unnamed;

public final class NullChecks {
    /**
     * Only reports a null. The message is ignored and the caller carries on.
     */
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            AppLogger.reportNull();
        }
    }
}
