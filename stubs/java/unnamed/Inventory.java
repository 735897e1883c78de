package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play billing (in-app billing helper): the answer of an inventory query, store
 * listings and owned purchases, each keyed by sku.
 */
public class Inventory {
    public Map<String, SkuDetails> skuMap = new HashMap<>();
    public Map<String, Purchase> purchaseMap = new HashMap<>();
}
