package unnamed;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the base of ModelResource: loads a model from a buffer and keeps what it loaded. Members its callers use only. */
public abstract class BufferResource {
    public java.io.Closeable delegate;

    public void load(ModelBuffer buffer, int limit, ModelContext context) throws IOException {
        delegate = () -> { };
    }
}
