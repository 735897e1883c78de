package unnamed;

/** Event-bus event: the VPN dropped abnormally while connected (the service may reconnect). */
public class AbnormalDisconnectEvent {
    public final long time = System.currentTimeMillis();
}
