/*
 * Declares the rewarded-video ad callbacks; every method may throw RemoteException, and all but
 * setOptions take an ObjectWrapper first.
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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it); the mediation rewarded-video listener interface; members the copies use only. */
public interface RewardedVideoAdListener {
    void onAdFailedToLoad(ObjectWrapper wrapper, int i) throws RemoteException;
    void onAdFailedToShow(ObjectWrapper wrapper, int i) throws RemoteException;
    void onAdOpened(ObjectWrapper wrapper) throws RemoteException;
    void onAdLoaded(ObjectWrapper wrapper) throws RemoteException;
    void onVideoStarted(ObjectWrapper wrapper) throws RemoteException;
    void onAdLeftApplication(ObjectWrapper wrapper) throws RemoteException;
    void onVideoCompleted(ObjectWrapper wrapper) throws RemoteException;
    void onVideoEnded(ObjectWrapper wrapper) throws RemoteException;
    void onAdImpression(ObjectWrapper wrapper) throws RemoteException;
    void onAdClosed(ObjectWrapper wrapper) throws RemoteException;
    void onRewarded(ObjectWrapper wrapper, RewardBonus reward) throws RemoteException;
    void setOptions(Bundle bundle) throws RemoteException;
}
