package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services tasks completion listener holder (lock, listener). Members its callers use only. */
public class CompletionListener2 {
    public final Object lock = new Object();
    public Listener listener;

    public interface Listener {
        void onComplete(Object result);
    }
}
