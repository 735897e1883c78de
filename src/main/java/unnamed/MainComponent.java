package unnamed;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

/**
 * Builds the whole provider graph in the constructor. The getters below only call get() on fields
 * already set there.
 */
public final class MainComponent extends ComponentBase {
    public final AppComponent appComponent;
    public Provider2<Monitor> monitorProvider;
    public Provider2<Set<Result<EventItem>>> eventListeners;
    public Provider2<RequestSigner> requestSignerProvider;
    public Provider2<Set<Result<MediaEvents.Listener>>> mediaListeners;
    public Provider2<CredentialRegistry> credentialRegistry;

    public Provider2<Credentials> credentialsProvider;
    public Provider2<Set<Result<ImpressionItem>>> impressionListeners;
    public Provider2<EventDispatcher> eventDispatcherProvider;
    public Provider2<Identity> identityProvider;
    public Provider2<Set<Result<RequestItem>>> requestListeners;
    public Provider2<RequestMonitor> requestMonitorProvider;
    public Provider2<Transport> transportProvider;

    public final PendingRequests pendingRequests = new PendingRequests();
    public Provider2<Set<Result<KeyStoreListener>>> configKeyStoreListeners;
    public Provider2<BannerState> bannerStateProvider;
    public Provider2<Result<ContextualItem>> contextualListener;
    public Provider2<Set<Result<ListenerItem>>> configItemListeners;
    public Provider2<SessionData> contextualDataProvider;
    public Provider2<AdState> adStateProvider;
    public Provider2<Result<ListenerItem>> itemListener;
    public Provider2<Set<Result<MonitorItem>>> monitorListeners;
    public Provider2<SessionClock> sessionProvider;
    public Provider2<JsonConfig> configProvider;
    public Provider2<BannerSource> bannerProvider;
    public Provider2<JSONObject> jsonConfigProvider;
    public Provider2<ClickHandler> clickHandlerProvider;
    public Provider2<ViewTracker> viewTrackerProvider;
    public Provider2<AdClient> adsProvider;
    public Provider2<Analytics> analyticsProvider;
    public Provider2<View> viewProvider;

    public Provider2<ImpressionDispatcher> impressionDispatcherProvider;
    public final NetworkModule networkModule;
    public Provider2<Set<Result<KeyStoreListener>>> keyStoreListeners;
    public Provider2<MediaDispatcher> mediaDispatcherProvider;
    public Provider2<AdSettings> settingsProvider;
    public Provider2<Result<ResultItem>> resultItemListener;

    public Provider2<Set<Result<RequestItem>>> configRequestListeners;
    public Provider2<RequestInfo> requestInfoProvider;
    public Provider2<KeyStoreDispatcher> keyStoreProvider;
    public final ClickDispatcher clickDispatcher;

    public Provider2<Result<ImpressionItem>> impressionListener;

    public Provider2<Set<Result<ResultItem>>> resultItemListeners;
    public Provider2<Set<Result<ListenerItem>>> itemListeners;

    public Provider2<Set<Result<LifecycleAction>>> stateLifecycleListeners;

    public Provider2<Result<LifecycleAction>> lifecycleListener;

    public Provider2<Set<Result<LifecycleAction>>> lifecycleListeners;

    public final ListenerRegistry listenerRegistry;

    public Provider2<Set<Result<ContextualItem>>> contextualListeners;

    public Provider2<Set<Result<CredentialItem>>> credentialListeners;

    public Provider2<Set<Result<RequestItem>>> stateRequestListeners;

    public final StorageModule storageModule;
    public Provider2<Result<CredentialItem>> credentialListener;
    public Provider2<LifecycleDispatcher> lifecycleDispatcherProvider;
    public Provider2<NetworkConfig> networkConfigProvider;


    /**
     * Order matters. A factory captures a field's value when it is built, so each provider must be
     * assigned before any factory that takes it, or that factory receives null.
     */
    public MainComponent(AppComponent appComponent, NetworkModule networkModule, StorageModule storageModule, ViewModule viewModule) {
        this.appComponent = appComponent;
        this.networkModule = networkModule;
        this.storageModule = storageModule;
        // Created first because viewTrackerProvider and clickHandlerProvider take them.
        clickDispatcher = new ClickDispatcher();
        listenerRegistry = new ListenerRegistry();
        settingsProvider = Providers.singleton(new AdSettingsFactory(appComponent.shared.settingsSourceProvider));
        requestInfoProvider = new RequestInfoFactory(networkModule);
        // Built from requestInfoProvider. The session clock and the three config listener
        // factories read it, so it comes early.
        jsonConfigProvider = Providers.singleton(new JsonObjectFactory(requestInfoProvider));
        sessionProvider = Providers.singleton(new SessionClockFactory(requestInfoProvider, appComponent.shared.backgroundTasksProvider, jsonConfigProvider, DefaultClockSource.INSTANCE));
        adsProvider = Providers.singleton(new AdClientFactory(AppComponent.adConfigProvider(appComponent), sessionProvider));
        analyticsProvider = Providers.singleton(new AnalyticsFactory(sessionProvider, settingsProvider, (Provider2) AbsentSupplier.INSTANCE));
        // Feeds the config listener sets for key stores, items and requests, so it must precede
        // all three.
        configProvider = Providers.singleton(JsonConfigFactory.create(settingsProvider, adsProvider, appComponent.shared.configSourceProvider, analyticsProvider, appComponent.shared.flagsProvider));
        configKeyStoreListeners = Providers.singleton(new KeyStoreListenersFactory(configProvider, (Provider2) AbsentProvider.INSTANCE, jsonConfigProvider));
        // The two arguments match the providers added below: 0 individual, 3 collection. Keep them
        // in step when adding or removing one.
        SetFactoryBuilder keyStoreListenersBuilder = SetBuilders.builder(0, 3);
        keyStoreListenersBuilder.collectionProviders.add(appComponent.baseKeyStoreListeners);
        keyStoreListenersBuilder.collectionProviders.add(appComponent.extraKeyStoreListeners);
        keyStoreListenersBuilder.collectionProviders.add(configKeyStoreListeners);
        keyStoreListeners = keyStoreListenersBuilder.build();
        keyStoreProvider = Providers.singleton(new KeyStoreDispatcherFactory(keyStoreListeners));
        networkConfigProvider = new NetworkConfigFactory(networkModule);
        viewProvider = new ViewProviderFactory(storageModule);
        // Shared by the result, contextual, item and lifecycle listeners, so it is assigned before
        // any of them.
        transportProvider = Providers.singleton(TransportFactory.create(AppComponent.adConfigProvider(appComponent), networkConfigProvider, requestInfoProvider, AppComponent.clientInfoProvider(appComponent), viewProvider, appComponent.shared.executorProvider));
        resultItemListener = new ResultItemListenerFactory(transportProvider, (Provider2) AbsentProvider.INSTANCE);
        // Two individual and two collection providers follow.
        SetFactoryBuilder resultItemListenersBuilder = SetBuilders.builder(2, 2);
        resultItemListenersBuilder.individualProviders.add(appComponent.baseResultItemListener);
        resultItemListenersBuilder.collectionProviders.add(appComponent.baseResultItemListeners);
        resultItemListenersBuilder.collectionProviders.add(appComponent.extraResultItemListeners);
        resultItemListenersBuilder.individualProviders.add(resultItemListener);
        resultItemListeners = resultItemListenersBuilder.build();
        bannerProvider = Providers.singleton(new BannerSourceFactory(resultItemListeners));
        contextualListener = new ContextualListenerFactory(transportProvider, (Provider2) AbsentProvider.INSTANCE);
        SetFactoryBuilder contextualListenersBuilder = SetBuilders.builder(3, 2);
        contextualListenersBuilder.individualProviders.add(appComponent.baseContextualListener);
        contextualListenersBuilder.individualProviders.add(appComponent.extraContextualListener);
        contextualListenersBuilder.collectionProviders.add(appComponent.baseContextualListeners);
        contextualListenersBuilder.collectionProviders.add(appComponent.extraContextualListeners);
        contextualListenersBuilder.individualProviders.add(contextualListener);
        contextualListeners = contextualListenersBuilder.build();
        contextualDataProvider = Providers.singleton(new SessionDataFactory(contextualListeners));
        itemListener = new ItemListenerFactory(transportProvider, (Provider2) AbsentProvider.INSTANCE);
        configItemListeners = Providers.singleton(new ItemListenersFactory(configProvider, (Provider2) AbsentProvider.INSTANCE, jsonConfigProvider));
        // Three individual providers (base, extra, itemListener) and three collection providers
        // (base, extra, config).
        SetFactoryBuilder itemListenersBuilder = SetBuilders.builder(3, 3);
        itemListenersBuilder.individualProviders.add(appComponent.baseItemListener);
        itemListenersBuilder.individualProviders.add(appComponent.extraItemListener);
        itemListenersBuilder.collectionProviders.add(appComponent.baseItemListeners);
        itemListenersBuilder.collectionProviders.add(appComponent.extraItemListeners);
        itemListenersBuilder.individualProviders.add(itemListener);
        itemListenersBuilder.collectionProviders.add(configItemListeners);
        itemListeners = itemListenersBuilder.build();
        identityProvider = Providers.singleton(new IdentityFactory(itemListeners));
        credentialsProvider = Providers.singleton(new CredentialsFactory(requestInfoProvider, AppComponent.clientInfoProvider(appComponent)));
        credentialListener = new CredentialListenerFactory(credentialsProvider, (Provider2) AbsentProvider.INSTANCE);
        SetFactoryBuilder credentialListenersBuilder = SetBuilders.builder(1, 1);
        credentialListenersBuilder.collectionProviders.add(appComponent.baseCredentialListeners);
        credentialListenersBuilder.individualProviders.add(credentialListener);
        credentialListeners = credentialListenersBuilder.build();
        credentialRegistry = Providers.singleton(new CredentialRegistryFactory(credentialListeners));
        SetFactoryBuilder monitorListenersBuilder = SetBuilders.builder(0, 1);
        monitorListenersBuilder.collectionProviders.add(appComponent.baseMonitorListeners);
        monitorListeners = monitorListenersBuilder.build();
        monitorProvider = Providers.singleton(MonitorFactory.create(monitorListeners));
        // Needs identityProvider and monitorProvider, so it follows the item and monitor sets. It
        // must come before stateLifecycleListeners and stateRequestListeners, which take it.
        adStateProvider = Providers.singleton(AdStateFactory.create(requestInfoProvider, identityProvider, monitorProvider));
        stateLifecycleListeners = new LifecycleListenersFactory(storageModule, adStateProvider);
        lifecycleListener = new LifecycleListenerFactory(transportProvider, (Provider2) AbsentProvider.INSTANCE);
        // Five individual providers (four from appComponent plus lifecycleListener) and four
        // collection providers (three from appComponent plus stateLifecycleListeners).
        SetFactoryBuilder lifecycleListenersBuilder = SetBuilders.builder(5, 4);
        lifecycleListenersBuilder.individualProviders.add(appComponent.firstLifecycleListener);
        lifecycleListenersBuilder.individualProviders.add(appComponent.secondLifecycleListener);
        lifecycleListenersBuilder.individualProviders.add(appComponent.thirdLifecycleListener);
        lifecycleListenersBuilder.collectionProviders.add(appComponent.firstLifecycleListeners);
        lifecycleListenersBuilder.collectionProviders.add(appComponent.secondLifecycleListeners);
        lifecycleListenersBuilder.collectionProviders.add(appComponent.thirdLifecycleListeners);
        lifecycleListenersBuilder.individualProviders.add(appComponent.fourthLifecycleListener);
        lifecycleListenersBuilder.collectionProviders.add(stateLifecycleListeners);
        lifecycleListenersBuilder.individualProviders.add(lifecycleListener);
        lifecycleListeners = lifecycleListenersBuilder.build();
        lifecycleDispatcherProvider = Providers.singleton(new LifecycleDispatcherFactory(lifecycleListeners));
        bannerStateProvider = Providers.singleton(new BannerStateFactory(bannerProvider));
        // pendingRequests is set by its field initializer, which runs before this constructor
        // body, so it is never null here.
        impressionListener = new ImpressionListenerFactory(pendingRequests, bannerStateProvider);
        SetFactoryBuilder impressionListenersBuilder = SetBuilders.builder(1, 1);
        impressionListenersBuilder.collectionProviders.add(appComponent.baseImpressionListeners);
        impressionListenersBuilder.individualProviders.add(impressionListener);
        impressionListeners = impressionListenersBuilder.build();
        impressionDispatcherProvider = Providers.singleton(new ImpressionDispatcherFactory(impressionListeners));
        SetFactoryBuilder mediaListenersBuilder = SetBuilders.builder(0, 1);
        mediaListenersBuilder.collectionProviders.add(appComponent.baseMediaListeners);
        mediaListeners = mediaListenersBuilder.build();
        mediaDispatcherProvider = Providers.singleton(new MediaDispatcherFactory(mediaListeners));
        stateRequestListeners = new RequestListenersFactory(storageModule, adStateProvider);
        configRequestListeners = Providers.singleton(new ConfigRequestListenersFactory(configProvider, (Provider2) AbsentProvider.INSTANCE, jsonConfigProvider));
        SetFactoryBuilder requestListenersBuilder = SetBuilders.builder(0, 3);
        requestListenersBuilder.collectionProviders.add(appComponent.baseRequestListeners);
        requestListenersBuilder.collectionProviders.add(stateRequestListeners);
        requestListenersBuilder.collectionProviders.add(configRequestListeners);
        requestListeners = requestListenersBuilder.build();
        requestMonitorProvider = Providers.singleton(new RequestMonitorFactory(appComponent.contextProvider, requestListeners, requestInfoProvider));
        viewTrackerProvider = Providers.singleton(ViewTrackerFactory.create(listenerRegistry, appComponent.contextProvider, appComponent.shared.backgroundTasksProvider, requestInfoProvider, appComponent.shared.trackerOptionsProvider));
        clickHandlerProvider = Providers.singleton(new ClickHandlerFactory(clickDispatcher, appComponent.contextProvider, viewTrackerProvider));
        SetFactoryBuilder eventListenersBuilder = SetBuilders.builder(0, 1);
        eventListenersBuilder.collectionProviders.add(appComponent.baseEventListeners);
        eventListeners = eventListenersBuilder.build();
        eventDispatcherProvider = Providers.singleton(new EventDispatcherFactory(eventListeners));
        // Assigned last because it takes thirteen providers from across the graph. Every one of
        // them must already be set.
        requestSignerProvider = Providers.singleton(RequestSignerFactory.create(contextualDataProvider, bannerProvider, appComponent.displayStateProvider, impressionDispatcherProvider, AppComponent.appInfoProvider(appComponent), appComponent.shared.configSourceProvider, requestMonitorProvider, configProvider, clickHandlerProvider, keyStoreProvider, viewTrackerProvider, appComponent.shared.executorProvider, eventDispatcherProvider));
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

    /**
     * Builds a new bundle on each call. The bundle state comes from appComponent, the rest from
     * this component's providers.
     */
    @Override
    public final SessionBundle createBundle() {
        return new SessionBundle(this.contextualDataProvider.get(), this.identityProvider.get(), this.bannerProvider.get(), this.lifecycleDispatcherProvider.get(), this.appComponent.bundleStateProvider.get(), this.impressionDispatcherProvider.get(), this.mediaDispatcherProvider.get());
    }

    @Override
    public final RequestSigner getRequestSigner() {
        return this.requestSignerProvider.get();
    }
}
