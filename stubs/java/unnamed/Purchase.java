package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play billing (in-app billing helper): one owned purchase ("inapp" point pack or
 * "subs" premium), as the helper hands it to the purchase and inventory listeners.
 */
public class Purchase extends PurchaseInfo {
    public String itemType;
    public String sku;
    public String token;
    public String json;
    public String signature;

    public Purchase(String itemType, String sku, String orderId, long purchaseTime, String token, String packageName) {
        this.itemType = itemType;
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.token = token;
        try {
            json = new JSONObject().put("orderId", orderId).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", purchaseTime).put("purchaseState", 0)
                    .put("purchaseToken", token).toString();
        } catch (JSONException e) {
            json = "{}";
        }
        // No store key signs here.
        signature = "";
        productId = sku;
        receipt = json;
    }

    /** A purchase as the store reported it: its signed JSON and signature. */
    public Purchase(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.json = json;
        this.signature = signature;
        sku = o.optString("productId");
        orderId = o.optString("orderId");
        purchaseTime = o.optLong("purchaseTime");
        token = o.optString("purchaseToken");
        productId = sku;
        receipt = json;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + json;
    }
}
