package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for AdMob app info (key). Members its callers use only. */
public class AppInfo {
    public String key;

    public void ensureInitialized() {
    }
}
