package unnamed;

/**
 * Process-wide flags of the Wi-Fi page: whether the scan result screen is active and whether a
 * scan or speed test is running.
 */
public class StatsManager {

    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public static final class Companion {
        private static final StatsManager INSTANCE = new StatsManager();

        public static StatsManager getInstance() {
            return INSTANCE;
        }
    }

    public static final class StatsHolder {
        private static final StatsHolder INSTANCE = new StatsHolder();
        private volatile boolean testing;

        public static StatsHolder getInstance() {
            return INSTANCE;
        }

        public void setTesting(boolean testing) {
            this.testing = testing;
        }

        public boolean isTesting() {
            return testing;
        }

        /** Whether the connect page is starting a connection. */
        private volatile boolean connecting;

        public void setConnecting(boolean connecting) {
            this.connecting = connecting;
        }

        public boolean isConnecting() {
            return connecting;
        }

        public static final class Companion {
            public static StatsHolder getInstance() {
                return StatsHolder.getInstance();
            }
        }
    }
}
