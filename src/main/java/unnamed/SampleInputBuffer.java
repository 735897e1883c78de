/*
 * A reusable input sample made of flag bits, an optional data buffer, a time value and
 * supplemental data.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SampleInputBuffer {
    public int flags;
    public ByteBuffer data;
    public long timeUs;
    public final SupplementalInfo supplementalData;

    public SampleInputBuffer() {
        super();
        this.supplementalData = new SupplementalInfo();
    }

    /**
     * Resets the flags and the buffer's position and limit. The bytes, time and supplemental data
     * are left as they are.
     */
    public final void clear() {
        this.flags = 0;
        ByteBuffer buffer = this.data;
        if(buffer != null) {
            ((Buffer) buffer).clear();
        }
    }

    public final boolean isEndOfStream() {
        return this.hasFlag(4);
    }

    public final boolean isEncrypted() {
        return this.hasFlag(1073741824);
    }

    // Growing the buffer is not supported; always fails with the current capacity.
    public final ByteBuffer ensureCapacity(int requiredCapacity) {
        ByteBuffer buffer = this.data;
        // A missing buffer counts as capacity 0, so a request for 1024 reads "Buffer too small (0
        // < 1024)".
        int capacity = buffer == null ? 0 : buffer.capacity();
        StringBuilder message = new StringBuilder(44);
        message.append("Buffer too small (");
        message.append(capacity);
        message.append(" < ");
        message.append(requiredCapacity);
        message.append(")");
        throw new IllegalStateException(message.toString());
    }

    public final boolean hasFlag(int flag) {
        // True only if every bit of flag is set; with flags 5, hasFlag(4) is true and hasFlag(6)
        // is false.
        boolean result = (this.flags & flag) == flag ? true : false;
        return result;
    }
}
