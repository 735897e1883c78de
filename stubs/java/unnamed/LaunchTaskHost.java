package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement component that runs a launch request on its client. Members its callers use only. */
public class LaunchTaskHost {
    public final Client client = new Client();

    public static class Client {
        public final List<ParcelableConfig> executed = new ArrayList<>();

        public void prepare() {
        }

        public void execute(ParcelableConfig request) {
            executed.add(request);
        }
    }
}
