/*
 * Abstract lifecycle owner that accepts observers, together with the Event and State enums those
 * observers work with.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle {
    public abstract void addObserver(final LifecycleObserver p0);

    public Lifecycle() {
        new AtomicReference<>();
    }

    public enum Event
    {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }

    public enum State
    {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        /**
         * Relies on declaration order: STARTED.isAtLeast(CREATED) is true,
         * CREATED.isAtLeast(STARTED) is false, and DESTROYED ranks below every other state.
         */
        public boolean isAtLeast(final State state) {
            return this.compareTo(state) >= 0;
        }
    }
}
