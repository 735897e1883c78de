package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' IObjectWrapper, as the clearcut proxy names it. Members its callers use only. */
public interface RemoteObjectWrapper extends ObjectWrapper {
}
