package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement config reader of flags by app id. Members its callers use only. */
public class ConfigReader {
    public Object read(String appId, Flag<Boolean> flag) {
        return flag.defaultValue;
    }
}
