/*
 * Reads variable-length integers whose first byte's leading zero bits give the count of extra
 * bytes. It reads through a reusable 8-byte buffer and adds each value's byte count to a running
 * bytesRead total, which the caller must reset.
 */
package unnamed;

import java.io.IOException;

public final class VarIntReader
{

    public int bytesRead;
    public final ScratchBuffer buffer = new ScratchBuffer(8);

    public final long readVarint(StreamInput input)
        throws IOException, InterruptedException
    {
        byte bytes[] = buffer.data;
        // input must be a DefaultStreamInput, or the cast throws.
        DefaultStreamInput source = (DefaultStreamInput) input;
        int i = 0;
        source.readFully(bytes, 0, 1);
        int k = buffer.data[0] & 0xff;
        if (k == 0)
        {
            // A zero first byte returns Long.MIN_VALUE, reads nothing more and leaves bytesRead
            // unchanged.
            return Long.MIN_VALUE;
        }
        // The leading zero bits of the first byte give the number of extra bytes.
        int mask = 128;
        int l = 0;
        while ((k & mask) == 0)
        {
            mask >>= 1;
            l++;
        }
        // Clearing the marker bit leaves the value's high bits; for example, first byte 0x41 means
        // one extra byte and a start of 1, and a following 0x02 gives (1 << 8) + 2 = 258.
        long i1 = k & ~mask;
        // A nonzero first byte allows at most 7 extra bytes, so all of them fit the 8-byte buffer.
        source.readFully(buffer.data, 1, l);
        while (i < l)
        {
            byte bytes1[] = buffer.data;
            i++;
            i1 = (bytes1[i] & 0xff) + (i1 << 8);
        }
        // Counts the first byte plus the extra bytes, added to earlier totals.
        bytesRead = l + 1 + bytesRead;
        return i1;
    }
}
