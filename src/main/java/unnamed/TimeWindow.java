package unnamed;

import java.util.TimeZone;

/**
 * A time range in ms. With useLocal the bounds are local wall-clock times, so now is moved by the
 * zone offset before comparing.
 */
public class TimeWindow {
    public final long start;
    public final long end;
    public final boolean useLocal;

    public TimeWindow(long start, long end, boolean useLocal) {
        this.start = start;
        this.end = end;
        this.useLocal = useLocal;
    }

    public long getNow() {
        long now = System.currentTimeMillis();
        return useLocal ? now + TimeZone.getDefault().getOffset(now) : now;
    }

    public boolean isActive() {
        long now = getNow();
        return start <= now && now < end;
    }
}
