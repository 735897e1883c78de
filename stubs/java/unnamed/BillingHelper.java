package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play billing: the in-app billing helper (v3 style) that the app keeps as
 * FreeVPNApplication.billingClient. No store is reached. Every purchase answers unpaid: the flow
 * ends as cancelled by the user (response 1). Only a test may set {@link #paid}; then a purchase
 * succeeds, is owned until consumed, and shows in inventory queries. Results arrive on the main
 * looper, as the real helper delivers them.
 */
public class BillingHelper {
    /** Set only by tests (src/test): purchases are then paid. */
    public static boolean paid = false;
    /** Owned purchases by sku, across helper instances (the store's side). */
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    static int orders;

    /** The store listing: sku, type, price in micros (JPY). */
    static final Object[][] LISTING = {
            {"jp.velberia.security.vpn.1000.points", "inapp", 120000000L},
            {"jp.velberia.security.vpn.2500.points", "inapp", 250000000L},
            {"jp.velberia.security.vpn.5000.points", "inapp", 490000000L},
            {"jp.velberia.security.vpn.10000.points", "inapp", 980000000L},
            {"jp.velberia.security.vpn.20000.points", "inapp", 1840000000L},
            {"jp.velberia.security.vpn.premium.monthly", "subs", 600000000L},
            {"jp.velberia.security.vpn.premium.yearly", "subs", 5000000000L},
    };

    /** Back to unpaid with nothing owned (tests). */
    public static void reset() {
        paid = false;
        synchronized (owned) {
            owned.clear();
        }
    }

    /** Whether the store holds this purchase unconsumed. */
    public static boolean owns(String sku) {
        synchronized (owned) {
            return owned.containsKey(sku);
        }
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface ConsumeMultiListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results);
    }

    /** Another asynchronous operation is still running. */
    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean setupDone;
    boolean disposed;
    String asyncOperation;
    int purchaseRequestCode;
    PurchaseListener purchaseListener;
    String purchaseSku;
    String purchaseType;

    public BillingHelper(Context context) {
        this.context = context;
        // The stand-in store is always reachable.
        setupDone = true;
    }

    public void dispose() {
        disposed = true;
        purchaseListener = null;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    public synchronized void startAsyncOperation(String operation) throws BillingException {
        if (asyncOperation != null) {
            throw new BillingException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    public synchronized void endAsyncOperation() {
        asyncOperation = null;
    }

    /**
     * Starts a purchase; its result comes through handleActivityResult(requestCode, ...), which the
     * stand-in store calls itself on the main looper.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, String itemType, List<String> oldSkus,
                                   final int requestCode, PurchaseListener listener, String extraData)
            throws BillingException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        startAsyncOperation("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        purchaseSku = sku;
        purchaseType = itemType;
        mainHandler.post(() -> handleActivityResult(requestCode,
                paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        endAsyncOperation();
        if (disposed) {
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(1, "User canceled."), null);
            return true;
        }
        Purchase purchase;
        synchronized (owned) {
            if (owned.containsKey(purchaseSku)) {
                listener.onPurchaseFinished(new BillingResult(7, "Item already owned."), null);
                return true;
            }
            orders++;
            purchase = new Purchase(purchaseType, purchaseSku, "GPA.0000-" + orders, System.currentTimeMillis(),
                    "token-" + purchaseSku + "-" + orders, context.getPackageName());
            owned.put(purchaseSku, purchase);
        }
        listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
        return true;
    }

    /**
     * Queries the listing of the given skus (in-app and subscription) and the owned purchases;
     * the listener is called on the main looper.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> itemSkus,
                                    final List<String> subsSkus, final QueryInventoryListener listener)
            throws BillingException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        startAsyncOperation("refresh inventory");
        final Inventory inventory = new Inventory();
        List<String> skus = new ArrayList<>();
        if (itemSkus != null) {
            skus.addAll(itemSkus);
        }
        if (subsSkus != null) {
            skus.addAll(subsSkus);
        }
        for (Object[] product : LISTING) {
            if (querySkuDetails && skus.contains(product[0])) {
                inventory.skuMap.put((String) product[0],
                        new SkuDetails((String) product[1], (String) product[0], (Long) product[2], "JPY"));
            }
        }
        synchronized (owned) {
            inventory.purchaseMap.putAll(owned);
        }
        mainHandler.post(() -> {
            endAsyncOperation();
            if (!disposed && listener != null) {
                listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    /** Consumes an owned in-app purchase so it can be bought again. */
    public void consume(Purchase purchase) throws BillingException {
        checkNotDisposed();
        checkSetupDone("consume");
        if (!"inapp".equals(purchase.itemType)) {
            throw new BillingException("Items of type '" + purchase.itemType + "' can't be consumed.");
        }
        synchronized (owned) {
            if (owned.remove(purchase.sku) == null) {
                throw new BillingException("Error consuming sku " + purchase.sku + ": not owned");
            }
        }
    }
}
