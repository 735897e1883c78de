package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement local event store (zzep). Members its callers use only. */
public class LocalStore {
    public void flush() {
    }

    public void resetData() {
    }
}
