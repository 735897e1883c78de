package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): future and logging helpers. Members the copies use only. */
public class ArrayUtil {
    public static Task completedTask(Object value) {
        return new FutureValue(value);
    }

    public static FutureValue completedFuture(Object value) {
        return new FutureValue(value);
    }

    public static TimedTask allOf(List tasks) {
        return TimedTask.from(tasks);
    }

    public static Task completed(Object value) {
        return new FutureValue(value);
    }

    public static Task immediateFuture(Object value) {
        return new FutureValue(value);
    }

    public static void logError(String message, Throwable error) {
    }

    public static Task submit(Callable callable, Executor executor) {
        return new TimedTask(callable);
    }

    // Added by lib-gms for the Play services copies.

    public static void checkArgument(boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean argument, Object message) {
        if (!argument) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    // Added by lib-gms for the measurement copies in unnamed.

    /** Play services' Suppliers.memoize: the first value got is kept. */
    public static <T> ValueSupplier<T> wrap(final ValueSupplier<T> supplier) {
        return new ValueSupplier<T>() {
            private boolean got;
            private T value;

            @Override
            public synchronized T get() {
                if (!got) {
                    value = supplier.get();
                    got = true;
                }
                return value;
            }
        };
    }
}
