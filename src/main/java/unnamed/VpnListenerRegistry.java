package unnamed;

/**
 * OpenVpnApi's listener slots (one of each kind). The add/remove calls of VpnListenerApi land
 * here: a VpnLibListener fills the log and/or traffic slot, a status listener the state
 * slot.
 */
public interface VpnListenerRegistry extends VpnListenerApi {
    void setLogListener(LogCallback logCallback);

    void clearLogListener(LogCallback logCallback);

    void setTrafficListener(TrafficCallback trafficCallback);

    void clearTrafficListener(TrafficCallback trafficCallback);

    void setStateListener(StringCallback stateListener);

    void clearStateListener(StringCallback stateListener);

    @Override
    default void addListener(VpnLibListener listener) {
        if (listener instanceof LogCallback) {
            setLogListener((LogCallback) listener);
        }
        if (listener instanceof TrafficCallback) {
            setTrafficListener((TrafficCallback) listener);
        }
    }

    @Override
    default void removeListener(VpnLibListener listener) {
        if (listener instanceof LogCallback) {
            clearLogListener((LogCallback) listener);
        }
        if (listener instanceof TrafficCallback) {
            clearTrafficListener((TrafficCallback) listener);
        }
    }

    @Override
    default void addStatusListener(VpnLibStatusListener listener) {
        if (listener instanceof StringCallback) {
            setStateListener((StringCallback) listener);
        }
    }

    @Override
    default void removeStatusListener(VpnLibStatusListener listener) {
        if (listener instanceof StringCallback) {
            clearStateListener((StringCallback) listener);
        }
    }

    /** OpenVpnApi keeps no separate error slot: engine errors reach the state and log slots. */
    @Override
    default void addErrorListener(StringCallback errorListener) {
    }

    @Override
    default void removeErrorListener(StringCallback errorListener) {
    }
}
