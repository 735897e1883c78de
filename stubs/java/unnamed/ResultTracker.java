package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' zaad: tracks task results of a GoogleApi. Members its callers use only. */
public class ResultTracker {
}
