package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the buffer a ModelResource is loaded from. Members its callers use only. */
public class ModelBuffer {
    public final java.nio.ByteBuffer buffer;

    public ModelBuffer(java.nio.ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
