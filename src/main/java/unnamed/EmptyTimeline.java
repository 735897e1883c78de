/*
 * A timeline with no windows and no periods. Both counts are zero, any index lookup throws
 * IndexOutOfBoundsException, and every uid maps to -1, meaning no period matches.
 */
package unnamed;

public final class EmptyTimeline extends MediaTimeline {
    public EmptyTimeline() {
        super();
    }

    @Override
    public final TimelineWindow getWindow(int index, TimelineWindow window, boolean setIds, long positionOffset) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        return -1;
    }
}
