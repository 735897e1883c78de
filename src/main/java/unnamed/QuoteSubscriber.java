/*
 * Receives the remaining data quota as an Rx Observer and writes it, formatted by
 * MiscUtils.formatSize, into the packet screen's remaining-quota view, then asks the screen to
 * redraw its progress.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

/**
 * Shows the remaining data on the packet screen and its share in the usage bar.
 */
public class QuoteSubscriber implements Observer<Long> {
    public final PacketManagerActivity activity;

    public QuoteSubscriber(PacketManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Long quota) {
        PacketManagerActivity.getRemainingQuoteView(activity).setText(MiscUtils.formatSize(quota));
        PacketManagerActivity.refreshProgress(activity);
    }

    /**
     * A failed quota read is swallowed here, so the view keeps whatever text it had before.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
