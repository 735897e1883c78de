package unnamed;

/** Event-bus event: the VIP server's quota discount was renewed (command 6 of the service). */
public class ServerRenewalEvent {
    public int discountQuota;
    public String server;
}
