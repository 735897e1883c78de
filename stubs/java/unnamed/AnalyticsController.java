package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement controller (zzhx): host, session manager, service client, persisted config. Members its callers use only. */
public class AnalyticsController extends MeasurementComponent {
    public boolean measurementDisabled;
    public final SessionManager sessionManager;
    public final PersistedConfig persistedConfig;
    public final ServiceClient serviceClient;

    public AnalyticsController(MeasurementHost host) {
        super(host);
        this.sessionManager = new SessionManager(host);
        this.persistedConfig = new PersistedConfig(host);
        this.serviceClient = new ServiceClient(host);
    }

    public SessionManager sessionManager() {
        return sessionManager;
    }

    public PersistedConfig persistedConfig() {
        return persistedConfig;
    }

    public ServiceClient serviceClient() {
        return serviceClient;
    }
}
