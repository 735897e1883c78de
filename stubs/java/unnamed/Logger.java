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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): the SDK's logger and future helpers. Members the copies use only. */
public class Logger {
    public static void logError(String message) {
    }

    public static void logException(String message, Throwable error) {
    }

    public static void logWarning(String message) {
    }

    public static void info(String message) {
    }

    public static void reportException(Throwable error, String where) {
    }

    public static void e(String message, Throwable error) {
    }

    public static void warn(String message) {
    }

    public static Task immediateFuture(Object value) {
        return new FutureValue(value);
    }

    public static Task completedTask(Object value) {
        return new FutureValue(value);
    }

    public static Task withTimeout(Task task, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return TimedTask.from(task);
    }

    public static void addListener(Task task, Runnable listener, Executor executor) {
    }

    // Added by lib-gms for the Play services copies in unnamed.

    public static boolean isAtLeastKitKat() {
        return android.os.Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAtLeastOreo() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /** Play services' InstantApps.isInstantApp: the package manager tells it from API 26. */
    public static boolean isInstantApp(android.content.Context context) {
        return android.os.Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }

    // Added by lib-gms for the clearcut logger copy (ClearcutLoggerWrapper).

    /** Play services' DynamiteModule.load: there are no dynamite modules here, so loading fails. */
    public static <T> T loadModule(android.content.Context context, String moduleName, java.util.function.Function<android.os.IBinder, T> factory)
            throws DynamiteLoadException {
        throw new DynamiteLoadException("No acceptable module " + moduleName + " found.");
    }
}
