package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for an AdMob component with a host and the app info. Members its callers use only. */
public class MeasurementOwner {
    public final Host host = new Host();
    public final AppInfo appInfo = new AppInfo();

    public static class Host {
        public final ConfigStore config = new ConfigStore();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
