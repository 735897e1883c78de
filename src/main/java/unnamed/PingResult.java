package unnamed;

/**
 * Summary of a series of pings (PingLatencyProber.summarize). Times are in milliseconds.
 */
public class PingResult {
    public final int count;
    public final int lostCount;
    public final double totalTime;
    public final double maxTime;

    public PingResult(int count, int lostCount, double totalTime, double maxTime) {
        this.count = count;
        this.lostCount = lostCount;
        this.totalTime = totalTime;
        this.maxTime = maxTime;
    }

    /** Average round trip of the pings that came back, or -1 when none did. */
    public double getLatency() {
        int received = count - lostCount;
        return received > 0 ? totalTime / received : -1;
    }

    @Override
    public String toString() {
        return "PingResult(count=" + count + ", lost=" + lostCount + ", latency=" + getLatency() + ", max=" + maxTime + ")";
    }
}
