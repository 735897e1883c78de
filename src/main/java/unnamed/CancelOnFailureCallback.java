/*
 * Connection-failure listener that, when the client fails to connect, completes the held pending
 * operation with a Status of code 8 instead of leaving it pending.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class CancelOnFailureCallback implements ApiClientBase.ConnectionFailedListener {
    /**
     * Must be a BasePendingResult at runtime, or the cast in onConnectionFailed throws.
     */
    public final PendingOperation pendingResult;

    public CancelOnFailureCallback(PendingOperation pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnectionFailed(ConnectionFailure connectionResult) {
        ((BasePendingResult) pendingResult).a((StatusResult) new Status(8));
    }
}
