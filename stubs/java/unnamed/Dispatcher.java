package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob/GoogleApiClient event dispatcher. Members its callers use only. */
public interface Dispatcher {
    void dispatch(Object event);
}
