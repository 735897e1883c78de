package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement host a service component is made for. Members its callers use only. */
public class ServiceHost {
}
