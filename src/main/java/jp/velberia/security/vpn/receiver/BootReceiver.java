package jp.velberia.security.vpn.receiver;

import android.content.Context;
import android.content.Intent;

import jp.velberia.security.vpn.service.FreeVPNService;

/** After the device's boot: easy connect's service starts again where easy connect is on. */
public class BootReceiver extends CmsBaseReceiver {
    @Override
    public void preReceive(Context context, Intent intent) {
        // while the boot broadcast is being received, so the start is allowed
        FreeVPNService.start(context, "START_ON_BOOT_BOMPLETED");
    }
}
