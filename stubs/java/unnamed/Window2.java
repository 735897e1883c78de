package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Timeline.Window. Members its callers use only. */
public class Window2 {
    public Object id;
    public long durationUs;
}
