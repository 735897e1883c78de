package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement engagement timer (start time, its task, last time). Members its callers use only. */
public class EngagementTimer {
    public DelayedTask task = new DelayedTask(null) {
        @Override
        public void onTimeout() {
        }
    };
    public long startTime;
    public long lastTime;
}
