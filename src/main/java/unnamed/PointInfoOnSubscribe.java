/*
 * Observable source that fetches the user's point info once per subscription from the VPN API
 * client, emits it, then completes; the activity argument is not kept.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.ui_new.PointManagerActivity;

public class PointInfoOnSubscribe implements ObservableOnSubscribe<ResultWrapper<PointInfo>> {
    public PointInfoOnSubscribe(PointManagerActivity activity) {}

    @Override
    public void subscribe(ObservableEmitter<ResultWrapper<PointInfo>> e) throws Exception {
        // An exception from getUserInfo leaves subscribe, and RxJava routes it to onError.
        ResultWrapper<PointInfo> userInfo = VpnApiClient.getInstance(FreeVPNApplication.instance).getUserInfo();
        ObservableEmitter<ResultWrapper<PointInfo>> emitter = e;
        emitter.onNext(userInfo);
        emitter.onComplete();
    }
}
