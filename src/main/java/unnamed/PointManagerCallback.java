/*
 * Observer that shows a point total on PointManagerActivity. On success it expects a
 * ResultWrapper; code 1 means data is a PointInfo whose points go into the activity's text view.
 * Any other code only triggers a log trace. Subscribe, error and complete do nothing.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import jp.velberia.security.vpn.ui_new.PointManagerActivity;

public class PointManagerCallback implements ResultObserver {
    public final PointManagerActivity activity;

    public PointManagerCallback(PointManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable container) {
    }

    @Override
    public void onSuccess(Object o) {
        ResultWrapper w = (ResultWrapper) o;

        if(w.code == 1) {
            PointInfo info = (PointInfo) w.data;
            this.activity.pointsText.setText(String.valueOf(info.points));
        } else {
            String error = w.message;
            AppLogger.trace();
        }
    }

    @Override
    public void onError(Throwable errorContainer) {
    }

    @Override
    public void onComplete() {
    }

}
