package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement component whose service processes a connect result. Members its callers use only. */
public class ConnectionOwner {
    public final Service service = new Service();

    public static class Service {
        public final List<ConnectResult> processed = new ArrayList<>();

        public void prepare() {
        }

        public void processEmpty(ConnectResult result) {
            processed.add(result);
        }

        public void process(ConnectResult result) {
            processed.add(result);
        }
    }
}
