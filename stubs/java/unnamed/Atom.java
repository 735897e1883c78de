package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Atom.LeafAtom: an MP4 box and its bytes. Members its callers use only. */
public class Atom {
    public final int type;
    public final ByteReader data;

    public Atom(int type, ByteReader data) {
        this.type = type;
        this.data = data;
    }
}
