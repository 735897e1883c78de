package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiClient connection marker. Members its callers use only. */
public class ConnectionMarker {
}
