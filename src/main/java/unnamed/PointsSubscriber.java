package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

/**
 * Shows the fetched points and remaining data on the packet screen, and redraws the chart with the usage just
 * recorded. Other codes leave the shown balance.
 */
public class PointsSubscriber implements Observer<ResultWrapper<PointInfo>> {
    public final PacketManagerActivity activity;

    public PointsSubscriber(PacketManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResultWrapper<PointInfo> result) {
        if (result.code == 1) {
            PacketManagerActivity.getPointsView(activity).setText(String.valueOf(result.data.points));
            PacketManagerActivity.getRemainingQuoteView(activity).setText(MiscUtils.formatSize(result.data.quota));
            PacketManagerActivity.refreshProgress(activity);
            PacketManagerActivity.showBanner(activity, PacketCatalog.load().getValue());
        } else {
            AppLogger.logError();
        }
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.logError();
    }

    @Override
    public void onComplete() {
    }
}
