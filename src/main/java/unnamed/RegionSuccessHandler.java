/*
 * Rx success consumer that passes the mapped user info on to the region callback with the success
 * flag true; with a null callback the result is dropped.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import jp.velberia.security.vpn.cloud.model.SimpleUserInfo;
import jp.velberia.security.vpn.vpnservice.OpenVpnApi;

/** Success of OpenVpnApi.fetchRegion: the callback gets the answer and true. */
public class RegionSuccessHandler implements Consumer<SimpleUserInfo> {
    private final OpenVpnApi api;
    private final RegionCallback callback;

    public RegionSuccessHandler(OpenVpnApi api, RegionCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void accept(SimpleUserInfo info) {
        if (callback != null) {
            callback.onResult(info, true);
        }
    }
}
