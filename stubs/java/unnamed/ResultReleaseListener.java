package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' zacm (told when a tracked pending result is done). Members its callers use only. */
public interface ResultReleaseListener {
    void onComplete(com.google.android.gms.common.api.internal.BasePendingResult<?> result);
}
