package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement user attribute (name, timestamp, value, origin). Members its callers use only. */
public class UserAttributeBuilder {
    public String name;
    public long timestamp;
    public Object longValue;
    public String origin;
}
