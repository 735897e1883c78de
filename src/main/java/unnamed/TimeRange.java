/*
 * Immutable span from startTime to endTime taken from a TimelineSource. The ConstructorTag
 * argument is accepted but not stored, and getEndTime is a static accessor for endTime.
 */
package unnamed;

public final class TimeRange
{
    public final TimelineSource source;
    public final long startTime;
    public final long endTime;
    
    public TimeRange(final TimelineSource source, final long startTime, final long endTime, final ConstructorTag tag) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static long getEndTime(final TimeRange range) {
        return range.endTime;
    }
}
