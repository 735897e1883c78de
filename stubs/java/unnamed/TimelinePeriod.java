package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Timeline.Period, as EmptyTimeline names it. Members its callers use only. */
public class TimelinePeriod {
}
