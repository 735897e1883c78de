package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a measurement component whose services give the worker scheduler. Members its callers use only. */
public class WorkerHost {
    public final Services services = new Services();

    public static class Services {
        public final WorkerScheduler scheduler = new WorkerScheduler();

        public WorkerScheduler getScheduler() {
            return scheduler;
        }
    }
}
