package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' weak callback task base. Members its callers use only. */
public abstract class CallbackBase implements Runnable {
    public abstract void onExecute();

    @Override
    public void run() {
        onExecute();
    }
}
