package unnamed;

import android.os.RemoteException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' TaskApiCall: a call whose result completes a task. Members its callers use only. */
public abstract class TaskApiCall<ResultT> {
    public final int methodKey;
    public final TaskCompletionHolder<ResultT> completion;

    public TaskApiCall(int methodKey, TaskCompletionHolder<ResultT> completion) {
        this.methodKey = methodKey;
        this.completion = completion;
    }

    public abstract void trackResult(ResultTracker tracker, boolean cancelled);

    public abstract ApiFeature[] getRequiredFeatures(ApiHelper.ApiListener<?> apiListener);

    public abstract void completeRequest(ApiHelper.ApiListener<?> apiListener) throws RemoteException;
}
