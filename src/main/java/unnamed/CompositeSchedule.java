/*
 * Merges several event sources into one, with Long.MIN_VALUE meaning no pending event.
 * nextEventTime reports the minimum over the sources. fireEvents keeps firing every source due at
 * that minimum until a round fires nothing.
 */
package unnamed;

public final class CompositeSchedule implements EventSource
{
    public final EventSource[] sources;

    public CompositeSchedule(EventSource[] sources)
    {
        this.sources = sources;
    }

    @Override
    public final long nextEventTime()
    {
        long earliestEventTime = Long.MAX_VALUE;

        // find out the earliest event time, skipping sources that report MIN_VALUE
        for (EventSource source : sources)
        {
            long time = source.nextEventTime();
            if (time != Long.MIN_VALUE)
            {
                earliestEventTime = Math.min(earliestEventTime, time);
            }
        }
        // If nothing was found the value is still MAX_VALUE, which is mapped back to MIN_VALUE.
        // For example, times 50, MIN_VALUE and 30 give 30, and a source reporting exactly
        // MAX_VALUE counts as having no event.
        return (earliestEventTime == Long.MAX_VALUE) ? Long.MIN_VALUE : earliestEventTime;
    }

    @Override
    public final boolean fireEvents(long frameTimeNs)
    {
        boolean dispatched = false;
        boolean foundEvent;
        do
        {
            // Recomputed each round because firing can change the sources' next times.
            long earliestEventTime = nextEventTime();
            if (earliestEventTime == Long.MIN_VALUE)
            {
                break;
            }
            foundEvent = false;
            for (EventSource source : sources)
            {
                if (source.nextEventTime() == earliestEventTime)
                {
                    // keep looping while any source handled an event
                    foundEvent |= source.fireEvents(frameTimeNs);
                }
            }
            dispatched |= foundEvent;
        } while (foundEvent);
        return dispatched;
    }
}
