package unnamed;

import android.content.Context;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * The main process's view of the remote-config preferences ("sp_remote_config") that the service
 * process also writes. reload() re-reads the file, so values written by the other process show.
 */
public class RemoteConfigStore {

    public void reload() {
        FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", Context.MODE_MULTI_PROCESS);
    }
}
