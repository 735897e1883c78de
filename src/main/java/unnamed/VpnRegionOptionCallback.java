package unnamed;

import jp.velberia.security.vpn.cloud.model.SimpleUserInfo;

/** Answer of a region quota request: the user's quota after it, and whether it succeeded. */
public interface VpnRegionOptionCallback {
    void onResult(SimpleUserInfo info, boolean success);
}
