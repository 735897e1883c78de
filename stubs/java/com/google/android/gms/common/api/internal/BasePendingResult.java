package com.google.android.gms.common.api.internal;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' BasePendingResult: holds one result and the callback waiting for it. Members its callers use only. */
public class BasePendingResult<R extends unnamed.StatusResult> extends unnamed.PendingResult<R> {
    /** The listener told when the result is released. */
    public final java.util.concurrent.atomic.AtomicReference<unnamed.ResultReleaseListener> g = new java.util.concurrent.atomic.AtomicReference<>();
    private R result;
    private unnamed.ResultHandler<? super R> callback;

    /** Sets the result (setResult) and hands it to the callback. */
    public void a(R result) {
        unnamed.ResultHandler<? super R> waiting;
        synchronized (this) {
            if (this.result != null) {
                return;
            }
            this.result = result;
            waiting = callback;
        }
        if (waiting != null) {
            waiting.onResult(result);
        }
        unnamed.ResultReleaseListener listener = g.getAndSet(null);
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    /** Whether a result is set (isReady). */
    public boolean e() {
        synchronized (this) {
            return result != null;
        }
    }

    @Override
    public void setResultCallback(unnamed.ResultHandler<? super R> callback) {
        R ready;
        synchronized (this) {
            this.callback = callback;
            ready = result;
        }
        if (ready != null) {
            callback.onResult(ready);
        }
    }
}
