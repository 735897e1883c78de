package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' TaskCompletionSource: holds the result set on it. Members its callers use only. */
public class TaskCompletion<T> {
    public T result;
    public Exception exception;
    public boolean complete;

    public void setResult(T result) {
        this.result = result;
        this.complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
