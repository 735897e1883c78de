package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MediaPeriodId/Allocator arguments of createPeriod in the renamed copy. Members its callers use only. */
public class RequestHeaders {
}
