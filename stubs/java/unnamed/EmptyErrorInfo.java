package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Timeline.EMPTY (a timeline without windows or periods), of the ErrorInfo copy. Members its callers use only. */
public final class EmptyErrorInfo extends ErrorInfo {
    @Override
    public int getWindowCount() {
        return 0;
    }

    @Override
    public Window2 getWindow(int windowIndex, Window2 window, boolean detailed, long offset) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
        return 0;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean detailed) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object key) {
        return -1;
    }
}
