/*
 * Client-side binder proxy for a remote rewarded video ad listener. Each callback writes its
 * arguments into a new request parcel in a fixed order and sends it with its own transaction code.
 * The remote side must read the same order for the same code, and the twelve methods use the
 * twelve distinct codes 1 through 12.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedVideoAdListenerProxy extends BinderProxyBase implements RewardedVideoAdListener {
    public RewardedVideoAdListenerProxy(IBinder iBinder) {
        // The descriptor names the remote interface, and both ends must agree on it.
        super(iBinder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final void onAdFailedToLoad(ObjectWrapper wrapper, int i) throws RemoteException {
        // Load failure: the wrapper, then the error int, as transaction 2.
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        parcel.writeInt(i);
        sendTransaction(2, parcel);
    }

    @Override
    public final void onAdFailedToShow(ObjectWrapper wrapper, int i) throws RemoteException {
        // Show failure uses the same layout as a load failure but code 9, so only the code tells
        // the two apart.
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        parcel.writeInt(i);
        sendTransaction(9, parcel);
    }

    @Override
    public final void onAdOpened(ObjectWrapper wrapper) throws RemoteException {
        // Callbacks with only a wrapper differ solely by code; here opened is 8.
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        sendTransaction(8, parcel);
    }

    @Override
    public final void onAdLoaded(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // Loaded is code 3.
        sendTransaction(3, parcel);
    }

    @Override
    public final void onVideoStarted(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // Video start is code 10, which is not next to the video-ended code 5.
        sendTransaction(10, parcel);
    }

    @Override
    public final void onAdLeftApplication(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // Leaving the application is code 4.
        sendTransaction(4, parcel);
    }

    @Override
    public final void onVideoCompleted(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // Completed (11) and ended (5) are separate transactions with the same layout.
        sendTransaction(11, parcel);
    }

    @Override
    public final void onVideoEnded(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        sendTransaction(5, parcel);
    }

    @Override
    public final void onAdImpression(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // An impression is code 6.
        sendTransaction(6, parcel);
    }

    @Override
    public final void onAdClosed(ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // A closed ad is code 1.
        sendTransaction(1, parcel);
    }

    @Override
    public final void onRewarded(ObjectWrapper wrapper, RewardBonus reward) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, wrapper);
        // The reward is written after the wrapper in transaction 7, and the remote reader must
        // take them in that order.
        ParcelWriter.write(parcel, reward);
        sendTransaction(7, parcel);
    }

    @Override
    public final void setOptions(Bundle bundle) throws RemoteException {
        Parcel parcel = newRequestParcel();
        ParcelWriter.write(parcel, bundle);
        // Only the bundle is written here, with no wrapper, under code 12.
        sendTransaction(12, parcel);
    }
}
