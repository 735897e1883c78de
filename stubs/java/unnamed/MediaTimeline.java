package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Timeline, as EmptyTimeline names it. Members its callers use only. */
public abstract class MediaTimeline {
    public abstract TimelineWindow getWindow(int index, TimelineWindow window, boolean setIds, long positionOffset);

    public abstract int getWindowCount();

    public abstract TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds);

    public abstract int getPeriodCount();

    public abstract int getIndexOfPeriod(Object uid);
}
