package unnamed;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's DefaultExtractorInput: reads a DataSource2 from a position, with a peek position. Members its callers use only. */
public class DefaultExtractorInput implements StreamInput {
    public final DataSource2 source;
    public long position;
    public int peekPosition;

    public DefaultExtractorInput(DataSource2 source, long position) {
        this.source = source;
        this.position = position;
    }

    public void readFully(byte[] target, int offset, int length) throws IOException, InterruptedException {
        int done = 0;
        while (done < length) {
            int read = source.read(target, offset + done, length - done);
            if (read == -1) {
                throw new java.io.EOFException();
            }
            done += read;
        }
        position += length;
    }
}
