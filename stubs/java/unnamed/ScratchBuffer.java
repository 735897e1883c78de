package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ParsableByteArray used as a scratch buffer. Members its callers use only. */
public class ScratchBuffer extends ByteArrayReader {
    public ScratchBuffer(int limit) {
        super(limit);
    }
}
