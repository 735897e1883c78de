package unnamed;

/**
 * Listener of the app's data and connection state: remote data changes (RemoteConfigManager),
 * plan and score changes (UserPlanService, as a StateListener) and connection states
 * (ConnectionServiceProxy through SpeedConfig, as a StatusCallback). Each listener overrides what
 * it handles; a data change reaches onVpnEvent and onRefresh too.
 */
public interface VpnStateListener extends StateListener, StatusCallback {

    default void onDataChanged() {
        onVpnEvent();
    }

    default void onVpnEvent() {
        onRefresh();
    }

    default void onRefresh() {
    }

    @Override
    default void onPlanChanged() {
    }

    /** The score (quota) changed; the region costs depend on it. */
    @Override
    default void onScoreChanged() {
        onRegionsChanged();
    }

    default void onRegionsChanged() {
    }

    /** A connection state: the new state, the previous one and the reason. */
    @Override
    default void onError(int code, int extra, String title) {
        onStateChanged(code, extra, title);
    }

    @Override
    default void onComplete() {
    }

    default void onStateChanged(int newStatus, int oldStatus, String disconnectReason) {
    }
}
