/*
 * Abstract model of an ordered list of windows and periods, where EMPTY has no windows and isEmpty
 * checks only the window count. Subclasses supply the counts and fill the Window2 and Period
 * holders passed in, so those arguments are reused and overwritten. getNextPeriodIndex works from
 * these accessors and the repeat mode to find the next period and loads its window into the
 * holder.
 */
package unnamed;

public abstract class ErrorInfo {
    public static final ErrorInfo EMPTY = new EmptyErrorInfo();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();

    public final Window2 getWindow(int windowIndex, Window2 window) {
        // The short form requests a non-detailed window at offset 0.
        return getWindow(windowIndex, window, false, 0L);
    }

    public abstract Window2 getWindow(int windowIndex, Window2 window, boolean detailed, long offset);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean detailed);

    public abstract int getIndexOfPeriod(Object key);

    public final int getNextPeriodIndex(int periodIndex, Period period, Window2 window, int repeatMode) {
        // Both holders are filled as a side effect.
        getPeriod(periodIndex, period, false);
        getWindow(0, window);
        int nextWindowIndex = 1;
        // Only the first period closes its window, so the next one depends on the repeat mode.
        if (periodIndex == 0) {
            // With mode 0 and a single window, -1 ends playback; mode 1 reloads window 0; mode 2
            // wraps to window 0 only with one window; other modes throw.
            if (repeatMode != 0) {
                if (repeatMode != 1) {
                    if (repeatMode != 2) {
                        throw new IllegalStateException();
                    }
                    if (getWindowCount() - 1 == 0) {
                        nextWindowIndex = 0;
                    }
                } else {
                    nextWindowIndex = 0;
                }
            } else if (getWindowCount() - 1 == 0) {
                nextWindowIndex = -1;
            }

            if (nextWindowIndex == -1) {
                return -1;
            }

            getWindow(nextWindowIndex, window);
            // Returns period 0 after loading the chosen window, whether it is window 0 or window
            // 1.
            return 0;
        }

        return periodIndex + 1;
    }
}
