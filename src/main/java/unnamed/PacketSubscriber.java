/*
 * Receives the daily usage map from an RxJava stream and hands it to the packet screen's
 * showBanner. Errors are only logged, and the subscription handle is not kept.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

/**
 * Shows the month's daily usage as the packet screen's chart.
 */
public class PacketSubscriber implements Observer<Object> {
    public final PacketManagerActivity activity;

    public PacketSubscriber(PacketManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object usage) {
        // The item arrives as Object and is cast to a raw SparseArray; any other type throws here.
        PacketManagerActivity.showBanner(activity, (SparseArray) usage);
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.logError();
    }

    @Override
    public void onComplete() {
    }
}
