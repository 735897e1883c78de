package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob app-wide store the app components hand out. Members its callers use only. */
public interface Repository {
}
