/*
 * Handles messages on the given looper for an API client. Message 1 resumes the client under its
 * lock when shouldResume allows, message 2 cancels a pending resume, and any other id is logged as
 * a warning.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ClientHandler extends BaseHandler {
    public final ApiClient client;

    public ClientHandler(ApiClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Assumes the client is a GoogleApiClientImpl; any other ApiClient throws
                // ClassCastException here.
                GoogleApiClientImpl apiClient = (GoogleApiClientImpl) this.client;
                apiClient.lock.lock();
                try {
                    if (apiClient.shouldResume()) {
                        apiClient.resume();
                    }
                    return;
                } finally {
                    // Runs even though the try block returns, so the lock is released after resume
                    // or after an exception.
                    apiClient.lock.unlock();
                }
            case 2:
                GoogleApiClientImpl.cancelResume(this.client);
                return;
            default:
                StringBuilder stringBuilder = new StringBuilder(31);
                stringBuilder.append("Unknown message id: ");
                stringBuilder.append(message.what);
                Log.w("GoogleApiClientImpl", stringBuilder.toString());
                return;
        }
    }
}
