package unnamed;

/**
 * Engine state listener: state name (as the engine spells it) and its message. ConnectionInfoManager
 * implements it; OpenVpnApi forwards VpnStatus states to it.
 */
public interface StringCallback extends VpnLibStatusListener {
    void onResult(String state, String message);
}
