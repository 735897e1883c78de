package unnamed;

/**
 * Values of the ping measurement (PingLatencyProber).
 */
public class PingConstants {
    /** Latency of a ping that failed or timed out; negative, so summaries count it as lost. */
    public static final double defaultLatency = -1.0;
}
