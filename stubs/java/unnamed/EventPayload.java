package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the event parcel an IEventListener of the measurement service receives. Members its callers use only. */
public class EventPayload {
}
