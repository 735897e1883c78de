/*
 * A dependency-injection component that wires an ad, session and request graph out of Dagger
 * providers. Its constructor creates every provider in dependency order from the app component,
 * the network, storage and view modules, and three objects it owns. Most providers are wrapped in
 * DoubleCheck, so each of them builds its value once per component. Several listener sets are
 * merged with SetFactory from app-level contributions plus local ones. The overridden getters and
 * createBundle only read from this graph; no provider is built lazily outside the constructor.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class MainComponent extends ComponentBase {
    public final AppComponent appComponent;
    public Provider<Monitor> monitorProvider;
    public Provider<Set<Result<EventItem>>> eventListeners;
    public Provider<RequestSigner> requestSignerProvider;
    public Provider<Set<Result<MediaEvents.Listener>>> mediaListeners;
    public Provider<CredentialRegistry> credentialRegistry;

    public Provider<Credentials> credentialsProvider;
    public Provider<Set<Result<ImpressionItem>>> impressionListeners;
    public Provider<EventDispatcher> eventDispatcherProvider;
    public Provider<Identity> identityProvider;
    public Provider<Set<Result<RequestItem>>> requestListeners;
    public Provider<RequestMonitor> requestMonitorProvider;
    public Provider<Transport> transportProvider;

    /**
     * One instance per component. It is handed to the impression listener factory in the
     * constructor.
     */
    public final PendingRequests pendingRequests = new PendingRequests();
    public Provider<Set<Result<KeyStoreListener>>> configKeyStoreListeners;
    public Provider<BannerState> bannerStateProvider;
    public Provider<Result<ContextualItem>> contextualListener;
    public Provider<Set<Result<ListenerItem>>> configItemListeners;
    public Provider<SessionData> contextualDataProvider;
    public Provider<AdState> adStateProvider;
    public Provider<Result<ListenerItem>> itemListener;
    public Provider<Set<Result<MonitorItem>>> monitorListeners;
    public Provider<SessionClock> sessionProvider;
    public Provider<JsonConfig> configProvider;
    public Provider<BannerSource> bannerProvider;
    public Provider<JSONObject> jsonConfigProvider;
    public Provider<ClickHandler> clickHandlerProvider;
    public Provider<ViewTracker> viewTrackerProvider;
    public Provider<AdClient> adsProvider;
    public Provider<Analytics> analyticsProvider;
    public Provider<View> viewProvider;

    public Provider<ImpressionDispatcher> impressionDispatcherProvider;
    public final NetworkModule networkModule;
    public Provider<Set<Result<KeyStoreListener>>> keyStoreListeners;
    public Provider<MediaDispatcher> mediaDispatcherProvider;
    public Provider<AdSettings> settingsProvider;
    public Provider<Result<ResultItem>> resultItemListener;

    public Provider<Set<Result<RequestItem>>> configRequestListeners;
    public Provider<RequestInfo> requestInfoProvider;
    public Provider<KeyStoreDispatcher> keyStoreProvider;
    /**
     * Created once in the constructor and shared by the click handler factory.
     */
    public final ClickDispatcher clickDispatcher;

    public Provider<Result<ImpressionItem>> impressionListener;

    public Provider<Set<Result<ResultItem>>> resultItemListeners;
    public Provider<Set<Result<ListenerItem>>> itemListeners;

    public Provider<Set<Result<LifecycleAction>>> stateLifecycleListeners;

    public Provider<Result<LifecycleAction>> lifecycleListener;

    public Provider<Set<Result<LifecycleAction>>> lifecycleListeners;

    /**
     * Created once in the constructor and passed to the view tracker factory.
     */
    public final ListenerRegistry listenerRegistry;

    public Provider<Set<Result<ContextualItem>>> contextualListeners;

    public Provider<Set<Result<CredentialItem>>> credentialListeners;

    public Provider<Set<Result<RequestItem>>> stateRequestListeners;

    public final StorageModule storageModule;
    public Provider<Result<CredentialItem>> credentialListener;
    public Provider<LifecycleDispatcher> lifecycleDispatcherProvider;
    public Provider<NetworkConfig> networkConfigProvider;


    /**
     * Order matters throughout this constructor. Each factory captures the provider fields as they
     * stand when it is built, so a field used before it is assigned would be captured as null.
     */
    public MainComponent(AppComponent appComponent, NetworkModule networkModule, StorageModule storageModule, ViewModule viewModule) {
        this.appComponent = appComponent;
        this.networkModule = networkModule;
        this.storageModule = storageModule;
        clickDispatcher = new ClickDispatcher();
        listenerRegistry = new ListenerRegistry();
        // DoubleCheck.provider memoizes the wrapped factory, so every get() on settingsProvider
        // returns the same AdSettings instance.
        settingsProvider = DoubleCheck.provider(new AdSettingsFactory(appComponent.shared.settingsSourceProvider));
        // Not wrapped in DoubleCheck, so this provider is not memoized by this component. The JSON
        // config, session clock, transport, credentials and other factories below all read from
        // it.
        requestInfoProvider = new RequestInfoFactory(networkModule);
        jsonConfigProvider = DoubleCheck.provider(new JsonObjectFactory(requestInfoProvider));
        // The session clock combines the request info, background tasks from the shared app graph,
        // the JSON config and the default clock source.
        sessionProvider = DoubleCheck.provider(new SessionClockFactory(requestInfoProvider, appComponent.shared.backgroundTasksProvider, jsonConfigProvider, DefaultClockSource.INSTANCE));
        adsProvider = DoubleCheck.provider(new AdClientFactory(AppComponent.adConfigProvider(appComponent), sessionProvider));
        // AbsentSupplier is passed through a raw Provider cast to fill an optional dependency
        // slot.
        analyticsProvider = DoubleCheck.provider(new AnalyticsFactory(sessionProvider, settingsProvider, (Provider) AbsentSupplier.INSTANCE));
        // The JSON config is built from settings, the ad client, the config source, analytics and
        // flags. It is later read by the three memoized listener sets that take configProvider.
        configProvider = DoubleCheck.provider(JsonConfigFactory.create(settingsProvider, adsProvider, appComponent.shared.configSourceProvider, analyticsProvider, appComponent.shared.flagsProvider));
        configKeyStoreListeners = DoubleCheck.provider(new KeyStoreListenersFactory(configProvider, (Provider) AbsentProvider.INSTANCE, jsonConfigProvider));
        // SetFactory.builder takes the count of single providers, then the count of collection
        // providers, that are added next. Here that is 0 and 3, matching the three
        // addCollectionProvider calls.
        SetFactory.Builder keyStoreListenersBuilder = SetFactory.builder(0, 3);
        keyStoreListenersBuilder.addCollectionProvider(appComponent.baseKeyStoreListeners);
        keyStoreListenersBuilder.addCollectionProvider(appComponent.extraKeyStoreListeners);
        keyStoreListenersBuilder.addCollectionProvider(configKeyStoreListeners);
        // The resulting set is the union of the two app-level key-store listener sets and the
        // config-derived one. It is the only input of the key-store dispatcher.
        keyStoreListeners = keyStoreListenersBuilder.build();
        keyStoreProvider = DoubleCheck.provider(new KeyStoreDispatcherFactory(keyStoreListeners));
        networkConfigProvider = new NetworkConfigFactory(networkModule);
        viewProvider = new ViewProviderFactory(storageModule);
        // The transport is shared as a dependency by four listener factories: result item,
        // contextual, item and lifecycle.
        transportProvider = DoubleCheck.provider(TransportFactory.create(AppComponent.adConfigProvider(appComponent), networkConfigProvider, requestInfoProvider, AppComponent.clientInfoProvider(appComponent), viewProvider, appComponent.shared.executorProvider));
        resultItemListener = new ResultItemListenerFactory(transportProvider, (Provider) AbsentProvider.INSTANCE);
        // The sizes 2 and 2 match the two addProvider and two addCollectionProvider calls. Each
        // later builder follows the same rule with its own counts.
        SetFactory.Builder resultItemListenersBuilder = SetFactory.builder(2, 2);
        resultItemListenersBuilder.addProvider(appComponent.baseResultItemListener);
        resultItemListenersBuilder.addCollectionProvider(appComponent.baseResultItemListeners);
        resultItemListenersBuilder.addCollectionProvider(appComponent.extraResultItemListeners);
        resultItemListenersBuilder.addProvider(resultItemListener);
        resultItemListeners = resultItemListenersBuilder.build();
        bannerProvider = DoubleCheck.provider(new BannerSourceFactory(resultItemListeners));
        contextualListener = new ContextualListenerFactory(transportProvider, (Provider) AbsentProvider.INSTANCE);
        // Three single providers (two from the app graph plus the local transport-backed one) and
        // two app-level collections.
        SetFactory.Builder contextualListenersBuilder = SetFactory.builder(3, 2);
        contextualListenersBuilder.addProvider(appComponent.baseContextualListener);
        contextualListenersBuilder.addProvider(appComponent.extraContextualListener);
        contextualListenersBuilder.addCollectionProvider(appComponent.baseContextualListeners);
        contextualListenersBuilder.addCollectionProvider(appComponent.extraContextualListeners);
        contextualListenersBuilder.addProvider(contextualListener);
        contextualListeners = contextualListenersBuilder.build();
        contextualDataProvider = DoubleCheck.provider(new SessionDataFactory(contextualListeners));
        itemListener = new ItemListenerFactory(transportProvider, (Provider) AbsentProvider.INSTANCE);
        // Memoized like configKeyStoreListeners, so the config-derived item listeners are computed
        // once and then reused by the set built below.
        configItemListeners = DoubleCheck.provider(new ItemListenersFactory(configProvider, (Provider) AbsentProvider.INSTANCE, jsonConfigProvider));
        SetFactory.Builder itemListenersBuilder = SetFactory.builder(3, 3);
        itemListenersBuilder.addProvider(appComponent.baseItemListener);
        itemListenersBuilder.addProvider(appComponent.extraItemListener);
        itemListenersBuilder.addCollectionProvider(appComponent.baseItemListeners);
        itemListenersBuilder.addCollectionProvider(appComponent.extraItemListeners);
        itemListenersBuilder.addProvider(itemListener);
        itemListenersBuilder.addCollectionProvider(configItemListeners);
        itemListeners = itemListenersBuilder.build();
        // Identity depends only on the merged item listener set, so all six contributions above
        // must be in place before this line.
        identityProvider = DoubleCheck.provider(new IdentityFactory(itemListeners));
        // Credentials come from the request info and client info. The credential listener and the
        // registry then build on them in that order.
        credentialsProvider = DoubleCheck.provider(new CredentialsFactory(requestInfoProvider, AppComponent.clientInfoProvider(appComponent)));
        credentialListener = new CredentialListenerFactory(credentialsProvider, (Provider) AbsentProvider.INSTANCE);
        SetFactory.Builder credentialListenersBuilder = SetFactory.builder(1, 1);
        credentialListenersBuilder.addCollectionProvider(appComponent.baseCredentialListeners);
        credentialListenersBuilder.addProvider(credentialListener);
        credentialListeners = credentialListenersBuilder.build();
        credentialRegistry = DoubleCheck.provider(new CredentialRegistryFactory(credentialListeners));
        SetFactory.Builder monitorListenersBuilder = SetFactory.builder(0, 1);
        monitorListenersBuilder.addCollectionProvider(appComponent.baseMonitorListeners);
        monitorListeners = monitorListenersBuilder.build();
        // The monitor's listener set holds only the app-level collection, so the builder sizes are
        // 0 and 1.
        monitorProvider = DoubleCheck.provider(MonitorFactory.create(monitorListeners));
        // Ad state needs request info, identity and monitor, which explains why it comes after all
        // three. It then feeds both the storage-module lifecycle listeners and the storage-module
        // request listeners.
        adStateProvider = DoubleCheck.provider(AdStateFactory.create(requestInfoProvider, identityProvider, monitorProvider));
        stateLifecycleListeners = new LifecycleListenersFactory(storageModule, adStateProvider);
        lifecycleListener = new LifecycleListenerFactory(transportProvider, (Provider) AbsentProvider.INSTANCE);
        // Five single providers (four app-level plus the local transport one) and four collections
        // (three app-level plus the ad-state one).
        SetFactory.Builder lifecycleListenersBuilder = SetFactory.builder(5, 4);
        lifecycleListenersBuilder.addProvider(appComponent.firstLifecycleListener);
        lifecycleListenersBuilder.addProvider(appComponent.secondLifecycleListener);
        lifecycleListenersBuilder.addProvider(appComponent.thirdLifecycleListener);
        lifecycleListenersBuilder.addCollectionProvider(appComponent.firstLifecycleListeners);
        lifecycleListenersBuilder.addCollectionProvider(appComponent.secondLifecycleListeners);
        lifecycleListenersBuilder.addCollectionProvider(appComponent.thirdLifecycleListeners);
        lifecycleListenersBuilder.addProvider(appComponent.fourthLifecycleListener);
        lifecycleListenersBuilder.addCollectionProvider(stateLifecycleListeners);
        lifecycleListenersBuilder.addProvider(lifecycleListener);
        lifecycleListeners = lifecycleListenersBuilder.build();
        // The lifecycle dispatcher is memoized over the merged lifecycle set and is later placed
        // into every SessionBundle.
        lifecycleDispatcherProvider = DoubleCheck.provider(new LifecycleDispatcherFactory(lifecycleListeners));
        bannerStateProvider = DoubleCheck.provider(new BannerStateFactory(bannerProvider));
        // The impression listener combines the component's own pendingRequests with the memoized
        // banner state, which in turn wraps the banner source.
        impressionListener = new ImpressionListenerFactory(pendingRequests, bannerStateProvider);
        SetFactory.Builder impressionListenersBuilder = SetFactory.builder(1, 1);
        impressionListenersBuilder.addCollectionProvider(appComponent.baseImpressionListeners);
        impressionListenersBuilder.addProvider(impressionListener);
        impressionListeners = impressionListenersBuilder.build();
        impressionDispatcherProvider = DoubleCheck.provider(new ImpressionDispatcherFactory(impressionListeners));
        SetFactory.Builder mediaListenersBuilder = SetFactory.builder(0, 1);
        mediaListenersBuilder.addCollectionProvider(appComponent.baseMediaListeners);
        mediaListeners = mediaListenersBuilder.build();
        mediaDispatcherProvider = DoubleCheck.provider(new MediaDispatcherFactory(mediaListeners));
        stateRequestListeners = new RequestListenersFactory(storageModule, adStateProvider);
        // Config request listeners are memoized like the other config-derived sets. They are
        // merged with the app-level and ad-state request listeners on the following lines.
        configRequestListeners = DoubleCheck.provider(new ConfigRequestListenersFactory(configProvider, (Provider) AbsentProvider.INSTANCE, jsonConfigProvider));
        SetFactory.Builder requestListenersBuilder = SetFactory.builder(0, 3);
        requestListenersBuilder.addCollectionProvider(appComponent.baseRequestListeners);
        requestListenersBuilder.addCollectionProvider(stateRequestListeners);
        requestListenersBuilder.addCollectionProvider(configRequestListeners);
        requestListeners = requestListenersBuilder.build();
        requestMonitorProvider = DoubleCheck.provider(new RequestMonitorFactory(appComponent.contextProvider, requestListeners, requestInfoProvider));
        // The view tracker is built before the click handler and the request signer, because both
        // of those receive it.
        viewTrackerProvider = DoubleCheck.provider(ViewTrackerFactory.create(listenerRegistry, appComponent.contextProvider, appComponent.shared.backgroundTasksProvider, requestInfoProvider, appComponent.shared.trackerOptionsProvider));
        clickHandlerProvider = DoubleCheck.provider(new ClickHandlerFactory(clickDispatcher, appComponent.contextProvider, viewTrackerProvider));
        SetFactory.Builder eventListenersBuilder = SetFactory.builder(0, 1);
        eventListenersBuilder.addCollectionProvider(appComponent.baseEventListeners);
        eventListeners = eventListenersBuilder.build();
        eventDispatcherProvider = DoubleCheck.provider(new EventDispatcherFactory(eventListeners));
        // Built last because it depends on thirteen providers drawn from nearly the whole graph,
        // including the key-store, event, impression and click components set up above.
        requestSignerProvider = DoubleCheck.provider(RequestSignerFactory.create(contextualDataProvider, bannerProvider, appComponent.displayStateProvider, impressionDispatcherProvider, AppComponent.appInfoProvider(appComponent), appComponent.shared.configSourceProvider, requestMonitorProvider, configProvider, clickHandlerProvider, keyStoreProvider, viewTrackerProvider, appComponent.shared.executorProvider, eventDispatcherProvider));
    }

    @Override
    public final KeyStoreDispatcher getKeyStore() {
        return this.keyStoreProvider.get();
    }

    @Override
    public final SessionData getSessionData() {
        return this.contextualDataProvider.get();
    }

    @Override
    public final Identity getIdentity() {
        return this.identityProvider.get();
    }

    @Override
    public final SessionBundle createBundle() {
        return new SessionBundle(this.contextualDataProvider.get(), this.identityProvider.get(), this.bannerProvider.get(), this.lifecycleDispatcherProvider.get(), this.appComponent.bundleStateProvider.get(), this.impressionDispatcherProvider.get(), this.mediaDispatcherProvider.get());
    }

    @Override
    public final RequestSigner getRequestSigner() {
        return this.requestSignerProvider.get();
    }
}
