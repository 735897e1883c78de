package unnamed;

import android.os.RemoteException;

/**
 * Task call that completes with a Boolean for the listener registered under key.
 */
public final class BooleanResultCallback extends TaskApiCall<Boolean> {
    public final ListenerRegistry.ListenerKey<?> key;

    public BooleanResultCallback(ListenerRegistry.ListenerKey<?> key,  TaskCompletionHolder<Boolean> taskSource) {
        super(4, taskSource);
        this.key = key;
    }

    @Override
    public final void trackResult(ResultTracker tracker, boolean z) {
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(ApiHelper.ApiListener<?> apiListener) {
        // With no listener under key, no required features are reported.
        if ((ApiClientHolder)apiListener.listeners.get(key) != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final void completeRequest(ApiHelper.ApiListener<?> apiListener) throws RemoteException {
        // The listener is removed here. When none was registered, the task completes with false.
        if ((ApiClientHolder)apiListener.listeners.remove(key) != null) {
            ApiClient.Client client = apiListener.client;
            throw null;
        } else {
            TaskCompletionHolder<Boolean> holder = this.completion;
            Boolean result = false;
            holder.taskSource.setResult(result);
        }
    }
}
