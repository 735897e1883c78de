package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement timestamp preference callback. Members its callers use only. */
public interface ElapsedCallback {
}
