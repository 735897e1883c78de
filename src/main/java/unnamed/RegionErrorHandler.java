package unnamed;

import io.reactivex.functions.Consumer;

import jp.velberia.security.vpn.vpnservice.OpenVpnApi;

/** Failure of OpenVpnApi.fetchRegion: reported as an engine event, the callback gets null and false. */
public class RegionErrorHandler implements Consumer<Throwable> {
    private final OpenVpnApi api;
    private final RegionCallback callback;

    public RegionErrorHandler(OpenVpnApi api, RegionCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) {
        api.postEvent((byte) 3, 1, String.valueOf(error));
        if (callback != null) {
            callback.onResult(null, false);
        }
    }
}
