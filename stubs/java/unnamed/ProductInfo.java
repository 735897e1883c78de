package unnamed;

/**
 * Stand-in for Play billing (in-app billing helper): a premium product as the app keeps it after
 * the inventory query (FreeVPNApplication.monthlyProduct / yearlyProduct).
 */
public class ProductInfo {
    /** Price in whole currency units, e.g. 600.0. */
    public double price;
    public String type;
    public String sku;
    public String currency;

    public ProductInfo(SkuDetails details) {
        price = details.priceAmountMicros / 1000000.0;
        type = details.itemType;
        sku = details.sku;
        currency = details.currencyCode;
    }
}
