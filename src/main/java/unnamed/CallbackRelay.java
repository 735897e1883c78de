/*
 * Routes three listener interfaces onto two handlers. Results and event bundles go to the primary
 * handler, while status changes and completion both push the primary handler's current payload
 * into the secondary cache.
 */
package unnamed;

public final class CallbackRelay implements ErrorListener, LifecycleAction, CompletionListener {

    public final EventHandler primaryHandler;
    public final DataCache secondaryHandler;

    public CallbackRelay(EventHandler primaryHandler, DataCache secondaryHandler) {
        this.primaryHandler = primaryHandler;
        this.secondaryHandler = secondaryHandler;
    }

    @Override
    public final void onResult(ResultData resultData) {
        this.primaryHandler.handleResult(resultData);
    }

    @Override
    public final void onEvent(BundleHolder bundleHolder) {
        this.primaryHandler.handleBundle(bundleHolder.bundle);
    }

    @Override
    public final void onStatus(int status) {
        // The status value is ignored; any status refreshes the cache exactly as completion does.
        this.secondaryHandler.update(this.primaryHandler.payload);
    }

    @Override
    public final void onComplete() {
        this.secondaryHandler.update(this.primaryHandler.payload);
    }
}
