package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the app metadata a measurement service call carries. Members its callers use only. */
public class ServiceRequest {
}
