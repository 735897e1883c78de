/*
 * Holds the component's shared module, context and listener providers in public fields that
 * nothing here sets, and its three static accessors ignore their argument and return null.
 */
package unnamed;

import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads Dagger parent component: static adConfigProvider(), clientInfoProvider(), appInfoProvider(); fields shared, contextProvider, base*_/extra* listener providers, displayStateProvider, bundleStateProvider. Members the copies use only. */
public class AppComponent {
    public SharedComponent shared;
    public static Object adConfigProvider(AppComponent a0) {
        return null;
    }
    public Provider baseKeyStoreListeners;
    public Provider extraKeyStoreListeners;
    public static Object clientInfoProvider(AppComponent a0) {
        return null;
    }
    public Provider baseResultItemListener;
    public Provider baseResultItemListeners;
    public Provider extraResultItemListeners;
    public Provider baseContextualListener;
    public Provider extraContextualListener;
    public Provider baseContextualListeners;
    public Provider extraContextualListeners;
    public Provider baseItemListener;
    public Provider extraItemListener;
    public Provider baseItemListeners;
    public Provider extraItemListeners;
    public Provider baseCredentialListeners;
    public Provider baseMonitorListeners;
    public Provider firstLifecycleListener;
    public Provider secondLifecycleListener;
    public Provider thirdLifecycleListener;
    public Provider firstLifecycleListeners;
    public Provider secondLifecycleListeners;
    public Provider thirdLifecycleListeners;
    public Provider fourthLifecycleListener;
    public Provider baseImpressionListeners;
    public Provider baseMediaListeners;
    public Provider baseRequestListeners;
    public Object contextProvider;
    public Provider baseEventListeners;
    public Object displayStateProvider;
    public static Object appInfoProvider(AppComponent a0) {
        return null;
    }
    public Provider bundleStateProvider;
}
