package unnamed;

/** Callback of IRegionApi.fetchRegion (the quota taken for a region). */
public interface RegionCallback extends VpnRegionOptionCallback {
}
