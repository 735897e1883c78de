package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task (com.google.android.gms.tasks.Task), as far as the app's
 * copies of the Firebase code use it: a task that is complete when made, with a result or an
 * error; continuations and listeners run at once on the calling thread.
 */
public class PendingTask<T> {
    private final T result;
    private final Exception error;

    public interface Continuation<T, R> {
        R then(PendingTask<T> task) throws Exception;
    }

    public interface SuccessContinuation<T, R> {
        PendingTask<R> then(T result) throws Exception;
    }

    protected PendingTask(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> PendingTask<T> forResult(T result) {
        return new PendingTask<>(result, null);
    }

    public static <T> PendingTask<T> forException(Exception error) {
        return new PendingTask<>(null, error);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public Exception getException() {
        return error;
    }

    /** The result; an unsuccessful task throws its error wrapped like the real one. */
    public T getResult() {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }

    public <R> PendingTask<R> continueWithTask(Executor executor, Continuation<T, PendingTask<R>> continuation) {
        try {
            PendingTask<R> next = continuation.then(this);
            return next == null ? PendingTask.<R>forResult(null) : next;
        } catch (Exception e) {
            return forException(e);
        }
    }

    public <R> PendingTask<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        return onSuccessTask(null, continuation);
    }

    public <R> PendingTask<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation) {
        if (error != null) {
            return forException(error);
        }
        try {
            PendingTask<R> next = continuation.then(result);
            return next == null ? PendingTask.<R>forResult(null) : next;
        } catch (Exception e) {
            return forException(e);
        }
    }

    public PendingTask<T> addOnCompleteListener(CompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
