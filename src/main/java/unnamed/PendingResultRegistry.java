/*
 * Tracks pending results weakly so they can be detached in bulk. track adds a result and installs
 * the shared release callback through its g field. cancelAll clears that callback on every tracked
 * result and drops those whose e() returns true. The set is synchronized and backed by a
 * WeakHashMap, so results that are garbage collected drop out without removal.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultRegistry {
    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost");
    public static final BasePendingResult<?>[] EMPTY_ARRAY = new BasePendingResult[0];

    public final Map<ApiDescriptor.ClientKey<?>, ApiDescriptor.Client> clientsByApi;

    public final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));

    public final ResultReleaseListener callbacks = new PendingResultRemover(this);

    public final void track(BasePendingResult<? extends StatusResult> basePendingResult) {
        this.pendingResults.add(basePendingResult);
        basePendingResult.g.set(this.callbacks);
    }

    public final void cancelAll() {
        // Iterates over an array copy, so removing entries inside the loop does not disturb the
        // set; the empty array only supplies the element type.
        for (BasePendingResult basePendingResult : (BasePendingResult[]) this.pendingResults.toArray(EMPTY_ARRAY)) {
            basePendingResult.g.set(null);
            if (basePendingResult.e()) {
                this.pendingResults.remove(basePendingResult);
            }
        }
    }

    public PendingResultRegistry(Map<ApiDescriptor.ClientKey<?>, ApiDescriptor.Client> map) {
        this.clientsByApi = map;
    }
}
