package unnamed;

import android.content.Context;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads parent component: static requestConfigProvider(), environmentProvider(), sharedStateProvider(); fields shared, contextProvider, appContextProvider, configurationProvider, *Listeners providers. Members the copies use only. */
public class AdsComponent {
    public SharedComponent shared;
    public Object contextProvider;
    public Provider baseClickListeners;
    public Provider extraClickListeners;
    public static Object requestConfigProvider(AdsComponent a0) {
        return null;
    }
    public Provider baseImpressionListener;
    public Provider extraImpressionListener;
    public Provider baseImpressionListeners;
    public Provider extraImpressionListeners;
    public static Object environmentProvider(AdsComponent a0) {
        return null;
    }
    public Provider baseResultItemListener;
    public Provider baseResultItemListeners;
    public Provider extraResultItemListeners;
    public Provider extraResultItemListener;
    public Provider baseLoadListener;
    public Provider extraLoadListener;
    public Provider baseLoadListeners;
    public Provider extraLoadListeners;
    public Provider metadataListeners;
    public Provider<Context> appContextProvider;
    public Provider firstLifecycleListener;
    public Provider secondLifecycleListener;
    public Provider thirdLifecycleListener;
    public Provider firstLifecycleListeners;
    public Provider secondLifecycleListeners;
    public Provider thirdLifecycleListeners;
    public Provider fourthLifecycleListener;
    public Provider appEventListeners;
    public Provider videoListeners;
    public Provider failureListeners;
    public Provider activityStateListeners;
    public Provider overlayListeners;
    public Provider configurationProvider;
    public static Object sharedStateProvider(AdsComponent a0) {
        return null;
    }
    public CoreComponent core;
    public Provider<OverlayManager> overlayManagerProvider;
}
