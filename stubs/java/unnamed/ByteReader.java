package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ParsableByteArray under the name the AdMob copy uses. Members its callers use only. */
public class ByteReader extends ByteArrayReader {
    public ByteReader(byte[] data) {
        super(data);
    }
}
