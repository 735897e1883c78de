package unnamed;

/**
 * Stand-in for Play billing (in-app billing helper): a purchase as the order API
 * (VpnApiClient.chargePoints) reads it. The billing helper's {@link Purchase} is this record.
 */
public class PurchaseInfo {
    public String productId;
    public String orderId;
    /** The purchase data the store signed, sent to the server as the receipt. */
    public String receipt;
    public long purchaseTime;
}
