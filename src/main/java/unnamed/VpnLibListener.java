package unnamed;

/**
 * What VpnApiWrapper.add/removeListener take: an engine log listener (LogCallback), traffic
 * listener (TrafficCallback) or both.
 */
public interface VpnLibListener {
}
