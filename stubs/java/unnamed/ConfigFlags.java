package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for measurement flags read by RefreshResultTask. Members its callers use only. */
public final class ConfigFlags {
    public static final Flag<Boolean> RESULT_FLAG = new Flag<Boolean>(false);
}
