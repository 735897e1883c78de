/*
 * Immutable bag of nine cache limits and switches. The only constructor sets every count, retry,
 * batch, timeout and byte limit to Integer.MAX_VALUE and every flag to true. Two instances are
 * equal when all nine fields match.
 */
package unnamed;

import android.text.TextUtils;

public final class CacheSettings {

    public final boolean allowBackground;
    public final int maxRetries;
    public final int maxCount;
    public final int maxBatch;
    public final boolean compressed;
    public final boolean encrypted;
    public final int timeoutMs;
    public final int limitBytes;
    public final boolean debugMode;

    /**
     * With every limit at Integer.MAX_VALUE, no count, size or time bound can be reached through
     * these values.
     */
    public CacheSettings() {
        this.allowBackground = true;
        this.maxRetries = Integer.MAX_VALUE;
        this.maxCount = Integer.MAX_VALUE;
        this.maxBatch = Integer.MAX_VALUE;
        this.compressed = true;
        this.encrypted = true;
        this.timeoutMs = Integer.MAX_VALUE;
        this.limitBytes = Integer.MAX_VALUE;
        this.debugMode = true;
    }

    /**
     * Comparison with another object
     *
     * @param obj object to compare with
     * @return comparison result
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || CacheSettings.class != obj.getClass()) {
            return false;
        }

        CacheSettings that = (CacheSettings) obj;
        // Equality checks all nine fields; because the constructor gives every instance the same
        // values, any two instances compare equal.
        return this.allowBackground == that.allowBackground
                && this.maxRetries == that.maxRetries
                && this.maxCount == that.maxCount
                && this.compressed == that.compressed
                && this.encrypted == that.encrypted
                && this.debugMode == that.debugMode
                && this.timeoutMs == that.timeoutMs
                && this.limitBytes == that.limitBytes
                && this.maxBatch == that.maxBatch
                && TextUtils.equals(null, null)
                && TextUtils.equals(null, null);
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
