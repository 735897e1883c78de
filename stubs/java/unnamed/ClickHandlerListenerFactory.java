package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ClickHandlerListenerFactory implements Factory<Result<ClickListener>> {
    public ClickHandlerListenerFactory(ClickHandlerModule a0, Provider<BridgeClickHandler> a1) {
    }
    @Override
    public Result<ClickListener> get() {
        return null;
    }
}
