package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiManager registered listener task. Members its callers use only. */
public class ApiTask<A, R> {
}
