/*
 * Forwards service callback events to four listeners and drops the ObjectWrapper argument.
 * onResult and onPaused go to the reward listener, onConnected to the status listener,
 * onDisconnected and onStopped to the data listener, and onStarted and onResumed to the connection
 * listener. State changes, bundles, errors, cancellation and finish reach no listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

// Mapper for listener callbacks
public final class ServiceCallbackAdapter extends ServiceCallback {
    public final ConnectionListener connectionListener;
    public final StatusListener statusListener;
    public final DataListener dataListener;
    public final RewardListener resultListener;

    /**
     * No listener is null-checked, so each must be non-null before an event routed to it arrives.
     */
    public ServiceCallbackAdapter(ConnectionListener connectionLi
                                  , StatusListener statusListener
                                  , DataListener dataListener
                                  , RewardListener resultListener) {
        this.connectionListener = connectionLi;
        this.statusListener = statusListener;
        this.dataListener = dataListener;
        this.resultListener = resultListener;
    }

    @Override
    public final void onResult(ObjectWrapper objectWrapper, RewardBonus rewardBonus) {
        // Only the reward bonus is passed on.
        this.resultListener.onResult(rewardBonus);
    }

    @Override
    public final void onConnected(ObjectWrapper objectWrapper) {
        this.statusListener.onConnected();
    }

    @Override
    public final void onDisconnected(ObjectWrapper objectWrapper) {
        this.dataListener.onDisconnected();
    }

    /**
     * The state value is discarded here.
     */
    @Override
    public final void onStateChanged(ObjectWrapper objectWrapper, int state) {
    }

    @Override
    public final void onStarted(ObjectWrapper objectWrapper) {
        this.connectionListener.onStarted();
    }

    @Override
    public final void onStopped(ObjectWrapper objectWrapper) throws RemoteException {
        this.dataListener.onStopped();
    }

    @Override
    public final void onPaused(ObjectWrapper objectWrapper) {
        this.resultListener.onPaused();
    }

    @Override
    public final void onResumed(ObjectWrapper objectWrapper) {
        this.connectionListener.onResumed();
    }

    @Override
    public final void onBundle(Bundle bundle) {

    }

    /**
     * Error codes are not forwarded, so listeners never learn of errors through this adapter.
     */
    @Override
    public final void onError(ObjectWrapper objectWrapper, int i) {
    }

    @Override
    public final void onCancelled(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void onFinished(ObjectWrapper objectWrapper) {
    }
}
