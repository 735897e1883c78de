package unnamed;

/**
 * Stand-in for Firebase Remote Config's activate step after a fetch.
 */
public final class ActivateContinuation implements PendingTask.SuccessContinuation<Void, Boolean> {
    public final RemoteConfig config;

    public ActivateContinuation(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public PendingTask<Boolean> then(Void unused) {
        return config.activate();
    }
}
