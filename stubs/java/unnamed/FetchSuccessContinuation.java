package unnamed;

/**
 * Stand-in for Firebase Remote Config's step after a fetch (the response itself is not used).
 */
public final class FetchSuccessContinuation implements PendingTask.SuccessContinuation<FetchHandler.FetchResponse, Void> {
    public static final FetchSuccessContinuation INSTANCE = new FetchSuccessContinuation();

    @Override
    public PendingTask<Void> then(FetchHandler.FetchResponse response) {
        return PendingTask.forResult(null);
    }
}
