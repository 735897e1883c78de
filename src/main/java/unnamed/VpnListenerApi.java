package unnamed;

/** Listener registration that VpnApiWrapper offers and forwards to the engine api. */
public interface VpnListenerApi {
    void addListener(VpnLibListener listener);

    void removeListener(VpnLibListener listener);

    void addStatusListener(VpnLibStatusListener listener);

    void removeStatusListener(VpnLibStatusListener listener);

    void addErrorListener(StringCallback errorListener);

    void removeErrorListener(StringCallback errorListener);
}
