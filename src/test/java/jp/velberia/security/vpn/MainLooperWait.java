package jp.velberia.security.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.CommonHandlerThread;

/**
 * Runs the main looper until a condition holds (background threads run meanwhile), or waits for
 * one of the app's worker threads to run its queue; either fails after 10 s.
 */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the worker thread has run everything posted to it so far. */
    public static void await(CommonHandlerThread thread) {
        CountDownLatch done = new CountDownLatch(1);
        thread.post(done::countDown);
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("worker thread " + thread.getName() + " did not finish");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
