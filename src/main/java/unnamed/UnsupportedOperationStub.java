/*
 * Acts as an API client whose connection result, access revocation, connect and disconnect calls
 * all throw UnsupportedOperationException. The exception carries the message given to the
 * constructor, so any use fails with that fixed explanation.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class UnsupportedOperationStub extends ApiClientBase {
    /**
     * Used as the exception text by each of the four operations.
     */
    public final String message;

    public UnsupportedOperationStub(String message) {
        this.message = message;
    }

    @Override
    public ConnectionResult getConnectionResult() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public PendingResult<Status> revokeAccess() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void connect() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException(message);
    }
}
