package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' GoogleApiManager handler. Members its callers use only. */
public final class GlobalHandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
