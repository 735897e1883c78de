package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Timeline.Window, as EmptyTimeline names it. Members its callers use only. */
public class TimelineWindow {
}
