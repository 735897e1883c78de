package unnamed;

/** What VpnApiWrapper.add/removeStatusListener take: an engine state listener. */
public interface VpnLibStatusListener {
}
