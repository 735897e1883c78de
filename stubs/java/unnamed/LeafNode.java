package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Atom.LeafAtom (a leaf atom and its bytes). Members its callers use only. */
public class LeafNode extends TypedNode {
    public final ByteArrayReader data;

    public LeafNode(int type, ByteArrayReader data) {
        super(type);
        this.data = data;
    }
}
