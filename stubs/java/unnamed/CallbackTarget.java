package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' callback owner a weak callback task calls. Members its callers use only. */
public class CallbackTarget {
    public int calls;

    public static void onCallback(CallbackTarget target) {
        target.calls++;
    }
}
