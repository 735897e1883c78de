package unnamed;

/** Engine byte counts: totals in and out, and the change since the previous report. */
public interface TrafficCallback extends VpnLibListener {
    void updateByteCount(long in, long out, long diffIn, long diffOut);
}
