package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jp.velberia.security.vpn.ui_new.MainActivity;

/**
 * Gets the home screen's start-up load (MainInitFunction) on the main thread: closes the progress
 * shown for a first login and, when no user info could be stored, offers a retry.
 */
public class UserInfoObserver implements Observer<Object> {
    public final MainActivity activity;
    public final MainActivity.LoadState preLoad;

    public UserInfoObserver(MainActivity activity, MainActivity.LoadState preLoad) {
        this.activity = activity;
        this.preLoad = preLoad;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        finish();
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.logException(e);
        finish();
    }

    @Override
    public void onComplete() {
    }

    private void finish() {
        if (activity.isFinishing()) {
            return;
        }
        if (preLoad.needsLogin) {
            activity.modeDialog.hideProgress();
        }
        MainActivity.startUserInfoCheck(activity);
    }
}
