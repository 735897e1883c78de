package unnamed;

import io.reactivex.functions.Function;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.ui_new.PacketManagerActivity;

/**
 * Fetches the user's points and data (vpn/get_user_info) and keeps the month's used data in the
 * usage book under today, for the month key yyyyMM it is given.
 */
public class PointsMapper implements Function<String, ResultWrapper<PointInfo>> {
    public PointsMapper(PacketManagerActivity activity) {
    }

    @Override
    public ResultWrapper<PointInfo> apply(String monthKey) throws Exception {
        ResultWrapper<PointInfo> result = VpnApiClient.getInstance(FreeVPNApplication.instance).getUserInfo();
        if (result.code == 1) {
            PacketCatalog.record(monthKey, RemoteConfigManager.getUsedPacket());
        }
        return result;
    }
}
