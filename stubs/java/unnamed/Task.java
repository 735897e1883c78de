package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's future type (a ListenableFuture-like result of async work). Members the copies use only. */
public interface Task<T> {
    default TimedTask<T> withTimeout(long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return TimedTask.from(this);
    }

    default TimedTask<T> catching(Class<? extends Throwable> type, Object fallback, Executor executor) {
        return TimedTask.from(this);
    }

    default TimedTask transform(Object function, Executor executor) {
        return TimedTask.from(this);
    }
}
