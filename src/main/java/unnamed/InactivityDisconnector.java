/*
 * Scheduled task that disconnects the service connector on an inactivity timeout if it is still
 * connected.
 */
package unnamed;

public final class InactivityDisconnector extends ScheduledTask {
    public final ServiceConnector service;

    @Override
    public final void onInactivityTimeout() {
        ServiceConnector connector = this.service;
        connector.checkState();
        // If already disconnected, nothing is logged or disconnected beyond checkState.
        if (connector.isConnected()) {
            connector.getLogger().verbose.log("Inactivity, disconnecting from the service");
            connector.disconnect();
        }
    }

    public InactivityDisconnector(ServiceConnector serviceConnector, AppComponents appComponents) {
        super(appComponents);
        this.service = serviceConnector;
    }
}
