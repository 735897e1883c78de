/*
 * Contract for fetching regions into a callback, caching them, and reading a VPNConfig by type and
 * count. The default method adapts a VpnRegionOptionCallback to fetchRegion through a method
 * reference to its onResult.
 */
package jp.velberia.security.vpn.vpnservice;

import jp.velberia.security.vpn.cloud.model.VPNConfig;

import unnamed.RegionCallback;
import unnamed.VpnRegionOptionCallback;

public interface IRegionApi {

  void fetchRegion(String type, int countTime, RegionCallback regionCallback);

  void cacheRegion(String type, int countTime);

  VPNConfig getRegionConfig(String type, int countTime);

  /** fetchRegion for a caller holding a VpnRegionOptionCallback. */
  default void setRegionOptionWithCallback(String type, int countTime, VpnRegionOptionCallback callback) {
    fetchRegion(type, countTime, callback::onResult);
  }
}
