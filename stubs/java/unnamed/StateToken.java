package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services client state marker. Members its callers use only. */
public class StateToken {
}
