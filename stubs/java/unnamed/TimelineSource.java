package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the ExoPlayer source a TimeRange belongs to. Members its callers use only. */
public class TimelineSource {
}
