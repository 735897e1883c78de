package jp.velberia.security.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.time.Duration;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds (background threads run meanwhile), or waits for
 * one of the app's worker threads to run its queue; either fails after 10 s unless told otherwise.
 */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    public static void await(String what, BooleanSupplier condition) {
        await(what, 10000, 0, condition);
    }

    /** As above, failing after timeoutMs, the main looper's clock moving stepMs a round. */
    public static void await(String what, long timeoutMs, long stepMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(stepMs > 0 ? 10 : 20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the worker thread has run everything posted to it so far (none if it never started). */
    public static void await(HandlerThread thread) {
        if (thread.getLooper() == null) {
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(done::countDown);
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("worker thread " + thread.getName() + " did not finish");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
