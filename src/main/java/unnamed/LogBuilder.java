/*
 * Returns a plain StringBuilder seeded with the start text, so callers can chain appends.
 */
package unnamed;

/** Log text builder: LogBuilder.newBuilder("a").append(b).toString(). */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
