/*
 * A completion listener that removes each finished pending result from its registry's
 * pendingResults collection, so completed results are dropped from it.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements PendingResultListener {

    public final PendingResultRegistry owner;

    public PendingResultRemover(PendingResultRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(BasePendingResult<?> result) {
        this.owner.pendingResults.remove(result);
    }
}
