package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service's delayed runnable base (zzap). Members its callers use only. */
public abstract class DelayedTask {
    public final AppComponents components;

    public DelayedTask(AppComponents components) {
        this.components = components;
    }

    public abstract void onTimeout();

    // Added by lib-gms for the Play services copies in unnamed.

    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
