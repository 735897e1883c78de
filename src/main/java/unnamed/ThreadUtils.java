/*
 * Gives callers two places to run work: the main thread, through one Handler made lazily on the
 * main Looper, and a cached thread pool shared across the process. runOnMainThread compares
 * Loopers to choose between running inline and posting.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main thread's handler and a shared background pool. */
public final class ThreadUtils {
    private static volatile Handler mainHandler;
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static Handler mainHandler() {
        if (mainHandler == null) {
            // Double-checked locking: the field is volatile, so another thread sees either null or
            // a fully built Handler.
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** Runs now when already on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    /**
     * Always queues, even when called on the main thread, so the runnable runs after the current
     * message.
     */
    public static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static boolean isOnBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
