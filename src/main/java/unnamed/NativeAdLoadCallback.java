/*
 * Completes a native ad load. A failure goes to the request's error sink, is reported, and ends in
 * onLoadFailed; a success hands the loaded ad to the listener.
 */
package unnamed;

public final class NativeAdLoadCallback implements LoadCallback {
    public final AdLoadListener listener;
    public final AdRequestComponent adRequest;
    public final NativeAdLoader loader;

    public NativeAdLoadCallback(NativeAdLoader loader, AdLoadListener listener, AdRequestComponent adRequest) {
        super();
        this.loader = loader;
        this.listener = listener;
        this.adRequest = adRequest;
    }

    @Override
    public final void onFailure(Throwable error) {
        ((AdRequestComponentImpl) this.adRequest).errorSinkProvider.get().handleError(AdErrors.fromThrowable(error));
        Logger.reportException(error, "NativeAdLoader.onFailure");
        this.listener.onLoadFailed();
    }

    @Override
    public final void onSuccess(Object result) {
        LoadedAd ad = (LoadedAd) result;
        // Delivery holds the loader's monitor, so it cannot interleave with other code locked on
        // the same loader.
        synchronized(this.loader) {
            this.listener.onLoaded(ad);
        }
    }
}
