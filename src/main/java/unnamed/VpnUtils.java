/*
 * Reports whether the VPN is connected and wraps setup and release of the VPN library.
 * isVpnConnected returns true only when the application instance exists, an up network interface
 * named tun0 is present and the connection manager's state equals 7. If listing the interfaces
 * fails, the error is printed and only the names collected so far are checked, so a failure before
 * tun0 is reached gives false.
 */
package unnamed;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

public class VpnUtils {
  public static boolean isVpnConnected() {
    AppLogger.trace();
    if (FreeVPNApplication.instance == null) {
      return false;
    }
    List<String> netList = new ArrayList<>();
    try {
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (networkInterface.isUp()) {
          netList.add(networkInterface.getName());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // a running tunnel shows up as the interface "tun0"
    return (netList.contains("tun0")) && (ConnectionInfoManager.getInstance().getState() == 7);
  }
  
  public void prepare() {
    VpnApiWrapper.getInstance().initVpnLibrary();
  }
  
  public void release() {
    VpnApiWrapper.getInstance().release();
  }
}
