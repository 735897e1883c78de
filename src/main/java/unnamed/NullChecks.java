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

    /** A non-null parameter got null (Kotlin's parameter check): throws. */
    public static void throwParameterIsNull(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }
}
