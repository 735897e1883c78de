package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement result whose data may hold a value. Members its callers use only. */
public class ConnectResult {
    public final PrefValue<Object> data = new PrefValue<>();

    public static class Data {
    }
}
