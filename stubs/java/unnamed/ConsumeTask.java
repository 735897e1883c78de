/*
 * Consumes each purchase in turn, recording code 0 or 8 for each, ends the helper's async
 * operation, then posts the results to each non-null listener unless the helper is disposed.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play billing (in-app billing helper): the worker of an asynchronous consume. It
 * consumes each purchase, ends the helper's operation and reports through the handler.
 */
public class ConsumeTask implements Runnable {
    final BillingHelper helper;
    final List<Purchase> purchases;
    final BillingHelper.ConsumeListener listener;
    final Handler handler;
    final BillingHelper.ConsumeMultiListener multiListener;

    public ConsumeTask(BillingHelper helper, List<Purchase> purchases, BillingHelper.ConsumeListener listener,
                       Handler handler, BillingHelper.ConsumeMultiListener multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    @Override
    public void run() {
        final List<BillingResult> results = new ArrayList<>();
        for (Purchase purchase : purchases) {
            try {
                helper.consume(purchase);
                results.add(new BillingResult(0, "Successful consume of sku " + purchase.sku));
            } catch (BillingHelper.BillingException e) {
                results.add(new BillingResult(8, e.getMessage()));
            }
        }
        helper.endAsyncOperation();
        if (!helper.disposed && listener != null) {
            handler.post(() -> listener.onConsumeFinished(purchases.get(0), results.get(0)));
        }
        if (!helper.disposed && multiListener != null) {
            handler.post(() -> multiListener.onConsumeMultiFinished(purchases, results));
        }
    }
}
