package unnamed;

/**
 * Stand-in for Play billing (in-app billing helper): the store listing of one product.
 */
public class SkuDetails {
    public String itemType;
    public String sku;
    /** Formatted price, e.g. "¥120". */
    public String price;
    public long priceAmountMicros;
    public String currencyCode;

    public SkuDetails(String itemType, String sku, long priceAmountMicros, String currencyCode) {
        this.itemType = itemType;
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
        this.price = ("JPY".equals(currencyCode) ? "\u00a5" : currencyCode + " ") + (priceAmountMicros / 1000000L);
    }
}
