package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts connect attempts that failed without being reported yet (kept for the failure reports). */
public final class ConnectAudit {
    public static final ConnectAudit INSTANCE = new ConnectAudit();

    public final AtomicInteger failures = new AtomicInteger();

    private ConnectAudit() {
    }

    public void record() {
        failures.incrementAndGet();
    }
}
