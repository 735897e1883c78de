/*
 * Wraps one remote ad loader client under a fixed session id, starting loads and reading back the
 * response id of the stored result. Every method is synchronized on the instance, so the clearing
 * in startSession cannot interleave with a read of remoteResult. startSession hands the client a
 * SessionLoadCallback that holds this session.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteSession
{
    public final String sessionId;
    public final AdLoaderClient<RemoteAdapter> remoteClient;
    public ResponseInfo remoteResult;
    public boolean connected;

    public RemoteSession(AdLoaderClient<RemoteAdapter> remoteClient, String sessionId) {
        this.remoteClient = remoteClient;
        this.sessionId = sessionId;
    }

    public final synchronized void startSession(AdRequestParcel adRequest, int i) throws RemoteException {
        // The previous result is cleared first, so both id getters return null until a new result
        // is stored.
        this.remoteResult = null;
        // The int argument goes into LoadOptions unchanged.
        LoadOptions options = new LoadOptions(i);
        this.remoteClient.load(adRequest, this.sessionId, options, new SessionLoadCallback(this));
    }

    public final synchronized boolean isReady() throws RemoteException {
        boolean ready = this.remoteClient.isReady();
        return ready;
    }

    public final synchronized String getSessionIdOrNull() {
        // A RemoteException is logged and turned into null; the try body itself only casts and
        // reads the stored result.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A stored result must be a ResponseInfoImpl, or the cast throws ClassCastException.
            if (this.remoteResult != null) {
                return ((ResponseInfoImpl) this.remoteResult).responseId;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            Logger.e("#007 Could not call remote method.", e);
            return null;
        }
    }

    /**
     * Same lookup as getSessionIdOrNull: the stored result's responseId, or null when nothing is
     * stored.
     */
    public final synchronized String getSessionId() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (this.remoteResult != null) {
                return ((ResponseInfoImpl) this.remoteResult).responseId;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            Logger.e("#007 Could not call remote method.", e);
            return null;
        }
    }
}
