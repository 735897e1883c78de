package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Timeline.Period. Members its callers use only. */
public class Period {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
}
