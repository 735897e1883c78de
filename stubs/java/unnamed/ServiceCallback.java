/*
 * Every callback here has an empty body, so a call does nothing unless a subclass overrides that
 * event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.Bundle;
import android.os.RemoteException;

import android.os.RemoteException;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): GMS service callback base. Members the copies use only. */
public class ServiceCallback {
    public void onResult(ObjectWrapper objectWrapper, RewardBonus rewardBonus) {
    }
    public void onConnected(ObjectWrapper objectWrapper) {
    }
    public void onDisconnected(ObjectWrapper objectWrapper) {
    }
    public void onStateChanged(ObjectWrapper objectWrapper, int state) {
    }
    public void onStarted(ObjectWrapper objectWrapper) {
    }
    public void onStopped(ObjectWrapper objectWrapper) throws RemoteException {
    }
    public void onPaused(ObjectWrapper objectWrapper) {
    }
    public void onResumed(ObjectWrapper objectWrapper) {
    }
    public void onBundle(Bundle bundle) {
    }
    public void onError(ObjectWrapper objectWrapper, int i) {
    }
    public void onCancelled(ObjectWrapper objectWrapper) {
    }
    public void onFinished(ObjectWrapper objectWrapper) {
    }
}
