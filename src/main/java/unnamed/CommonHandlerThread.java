/*
 * HandlerThread that starts lazily: post calls ensureStarted, which starts the thread once and
 * binds a Handler to its looper, then queues the runnable. Static LazyValue factories supply named
 * instances: Firebase, default, AsyncReceiver and FileLog. Only the Firebase and default instances
 * have getters here. The second constructor argument is the HandlerThread priority, where 10
 * matches THREAD_PRIORITY_BACKGROUND.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonHandlerThread extends HandlerThread {

    public Handler handler;

    public AtomicBoolean started = new AtomicBoolean(false);

    public static LazyValue<CommonHandlerThread> firebaseFactory = new LazyValue() {
        @Override
        public Object create() {
            return new CommonHandlerThread("Firebase", 10);
        }
    };

    public static LazyValue<CommonHandlerThread> defaultFactory = new LazyValue() {
        @Override
        public Object create() {
            return new CommonHandlerThread();
        }
    };

    public static CommonHandlerThread getFirebaseThread() {
        return firebaseFactory.get();
    }

    public static CommonHandlerThread getDefaultThread() {
        return defaultFactory.get();
    }

    public CommonHandlerThread(String s) {
        super(s, 0);
    }

    public CommonHandlerThread(String s, int i) {
        super(s, i);
    }

    public static LazyValue<CommonHandlerThread> asyncReceiverFactory = new LazyValue() {
        @Override
        public Object create() {
            return new CommonHandlerThread("AsyncReceiver");
        }
    };

    public static LazyValue<CommonHandlerThread> fileLogFactory = new LazyValue() {
        @Override
        public Object create() {
            return new CommonHandlerThread("FileLog", 10);
        }
    };

    public CommonHandlerThread() {
        super("CommonAsyncThread", 0);
    }

    /**
     * Synchronized so that concurrent first posts start the thread only once. The started flag
     * guards against a second start(), which would throw IllegalThreadStateException.
     */
    public final synchronized void ensureStarted() {
        if (handler == null) {
            try {
                if (!started.get()) {
                    start();
                    started.set(true);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // getLooper waits until the started thread has prepared its looper before the Handler
            // is bound to it.
            handler = new Handler(getLooper());
        }
    }

    /**
     * Every post goes through ensureStarted, so callers need no separate start call.
     */
    public synchronized void post(Runnable runnable) {
        ensureStarted();
        handler.post(runnable);
    }
}
