package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class AppModuleComponent extends AdComponent {
    public final AdsComponent appComponent;
    /**
     * Wires the providers for one ad from app-wide providers in appComponent plus this component's
     * request and view modules. The constructor builds each provider from fields assigned earlier,
     * so the assignment order matters.
     */
    public final AdRequestModule requestModule;
    public final AdViewModule adViewModule;

    /**
     * These four modules are created per component rather than passed in, so each ad gets its own
     * instances.
     */
    public final ClickHandlerModule clickHandlerModule = new ClickHandlerModule();
    public final EventForwarderModule eventForwarderModule = new EventForwarderModule();
    public final ContentServiceModule contentServiceModule = new ContentServiceModule();
    public final ContentFetcherModule contentFetcherModule = new ContentFetcherModule();

    public AppModuleComponent(AdsComponent appComponent,
                              AdRequestModule requestModule,
                              AdViewModule adViewModule,
                              ComponentToken token) {
        this.appComponent = appComponent;
        this.requestModule = requestModule;
        this.adViewModule = adViewModule;

        // Settings come from the shared settings source, so every ad component reads the same
        // underlying source.
        this.settingsProvider = ProviderCache.cache(
                new SettingsFactory(
                        appComponent.shared.settingsSourceProvider
                )
        );

        // This must be assigned before jsonProvider, adInfoProvider and the other factories below
        // that take it. Java passes the field's current value, so moving this line later would
        // hand those factories null.
        this.requestInfoProvider = new RequestInfoProviderFactory(requestModule);

        this.jsonProvider = ProviderCache.cache(
                new JsonConfigFactory(
                        this.requestInfoProvider
                )
        );

        // This depends on requestInfoProvider and jsonProvider, so both must already be set. The
        // viewability checker, reporter and manager below depend on this in turn.
        this.adInfoProvider = ProviderCache.cache(
                new AdInfoFactory(
                        this.requestInfoProvider,
                        appComponent.shared.eventLoggerProvider,
                        this.jsonProvider,
                        ResponseFormatFactory.INSTANCE
                )
        );

        this.viewabilityCheckerProvider = ProviderCache.cache(
                new ViewabilityCheckerFactory(
                        appComponent.contextProvider,
                        this.adInfoProvider
                )
        );

        this.viewabilityReporterProvider = ProviderCache.cache(
                new ViewabilityReporterFactory(
                        this.adInfoProvider,
                        this.settingsProvider,
                        (Provider2) BackgroundExecutorFactory.INSTANCE
                )
        );

        // Viewability manager needs settings, checker and reporter built first. The click,
        // impression, app-event and activity-state listener sets all take it.
        this.viewabilityManagerProvider = ProviderCache.cache(
                ViewabilityManagerFactory.create(
                        this.settingsProvider,
                        this.viewabilityCheckerProvider,
                        appComponent.shared.executorProvider,
                        this.viewabilityReporterProvider,
                        appComponent.shared.sessionProvider
                )
        );

        this.clickListenerSetProvider = ProviderCache.cache(
                new ViewabilityClickListenersFactory(
                        this.viewabilityManagerProvider,
                        (Provider2) UiExecutorFactory.INSTANCE,
                        this.jsonProvider
                )
        );

        // Left unwrapped and shared by the bridge click handler and, later,
        // bridgeEventHandlerProvider.
        this.webViewBridgeProvider = WebViewBridgeModuleFactory.create(this.adViewModule);

        this.bridgeClickHandlerProvider = new BridgeClickHandlerFactory(this.webViewBridgeProvider);

        this.clickListenerProvider = new ClickHandlerListenerFactory(this.clickHandlerModule, this.bridgeClickHandlerProvider);

        // Builders take the counts of single providers and of set providers.
        SetProviderBuilder clickListeners = SetProviders.builder(1, 3);
        // Counts here are 1 single (clickListenerProvider) and 3 sets (base, extra,
        // clickListenerSetProvider). Keep the builder counts equal to the adds when changing any
        // group.
        clickListeners.setProviders.add(appComponent.baseClickListeners);
        clickListeners.setProviders.add(appComponent.extraClickListeners);
        clickListeners.setProviders.add(this.clickListenerSetProvider);
        clickListeners.singleProviders.add(this.clickListenerProvider);
        this.clickListenerSetCombined = clickListeners.build();

        // Click emitter is built from the combined set, so it sees app-level and per-ad click
        // listeners together. clickTrackerProvider below reuses it.
        this.clickEmitterProvider = ProviderCache.cache(new ClickEmitterFactory(this.clickListenerSetCombined));

        this.resultDataProvider = new ResultDataProviderFactory(requestModule);

        this.viewProvider = ViewModuleFactory.create(adViewModule);

        // The relay feeds the result-item, impression, load and lifecycle listener factories
        // below, so it must exist before them.
        this.eventRelayProvider = ProviderCache.cache(
                AdEventRelayFactory.create(
                        appComponent.contextProvider,
                        this.resultDataProvider,
                        this.requestInfoProvider,
                        AdsComponent.requestConfigProvider(appComponent),
                        this.viewProvider,
                        appComponent.shared.versionInfoProvider
                )
        );

        this.resultItemListenerProvider = new RelayEventListenerFactory(this.eventRelayProvider, (Provider2) UiExecutorFactory.INSTANCE);

        this.impressionListenerProvider = new RelayImpressionListenerFactory(this.eventRelayProvider, (Provider2) UiExecutorFactory.INSTANCE);

        this.impressionListenerSetProvider = ProviderCache.cache(
                new ViewabilityImpressionListenersFactory(
                        this.viewabilityManagerProvider,
                        (Provider2) UiExecutorFactory.INSTANCE,
                        this.jsonProvider
                )
        );

        // 3 singles: base, extra and impressionListenerProvider. 3 sets: base, extra and
        // impressionListenerSetProvider.
        SetProviderBuilder impressionListeners = SetProviders.builder(3, 3);
        impressionListeners.singleProviders.add(appComponent.baseImpressionListener);
        impressionListeners.singleProviders.add(appComponent.extraImpressionListener);
        impressionListeners.setProviders.add(appComponent.baseImpressionListeners);
        impressionListeners.setProviders.add(appComponent.extraImpressionListeners);
        impressionListeners.singleProviders.add(this.impressionListenerProvider);
        impressionListeners.setProviders.add(this.impressionListenerSetProvider);
        this.impressionListenerSetCombined = impressionListeners.build();

        this.impressionEmitterProvider = ProviderCache.cache(new ImpressionEmitterFactory(this.impressionListenerSetCombined));

        // Request depends on the impression emitter, which in turn needs the full impression set
        // built above.
        this.requestProvider = ProviderCache.cache(RequestProviderFactory.create(
                this.impressionEmitterProvider,
                this.requestInfoProvider
        ));

        // The result-item set from the view module needs requestProvider, so it sits after the
        // impression chain.
        this.resultItemListenerSetProvider = EventListenerSetModuleFactory.create(
                        adViewModule,
                        this.requestProvider
        );

        this.adWebViewProvider = WebViewModuleFactory.create(
                adViewModule,
                appComponent.contextProvider,
                AdsComponent.environmentProvider(appComponent)
        );

        // A second view provider from the same module, used by the web view event handler;
        // viewProvider above goes to the event relay.
        this.viewProvider2 = ContainerViewModuleFactory.create(adViewModule);

        this.webViewEventHandlerProvider = ProviderCache.cache(
                WebViewEventHandlerFactory.create(
                        this.adWebViewProvider,
                        appComponent.contextProvider,
                        appComponent.shared.webViewFactoryProvider,
                        this.viewProvider2,
                        RendererTypeFactory.INSTANCE
                )
        );

        this.resultItemListenerProvider2 = EventListenerModuleFactory.create(adViewModule, this.webViewEventHandlerProvider, (Provider2) UiExecutorFactory.INSTANCE);

        // 4 singles: base, extra and the two per-ad listeners. 3 sets: base, extra and
        // resultItemListenerSetProvider.
        SetProviderBuilder resultItemListeners = SetProviders.builder(4, 3);
        resultItemListeners.singleProviders.add(appComponent.baseResultItemListener);
        resultItemListeners.setProviders.add(appComponent.baseResultItemListeners);
        resultItemListeners.setProviders.add(appComponent.extraResultItemListeners);
        resultItemListeners.singleProviders.add(appComponent.extraResultItemListener);
        resultItemListeners.singleProviders.add(this.resultItemListenerProvider);
        resultItemListeners.setProviders.add(this.resultItemListenerSetProvider);
        resultItemListeners.singleProviders.add(this.resultItemListenerProvider2);
        this.resultItemListenerSetCombined = resultItemListeners.build();

        // Result-item emitter is reused by eventForwarderProvider and showEventRelayProvider, so
        // both are built after this line.
        this.resultItemEmitterProvider = ProviderCache.cache(new EventEmitterFactory(this.resultItemListenerSetCombined));

        this.loadListenerProvider = new RelayLoadListenerFactory(this.eventRelayProvider, (Provider2) UiExecutorFactory.INSTANCE);

        // 3 singles: base, extra and loadListenerProvider. 2 sets: base and extra.
        SetProviderBuilder loadListeners = SetProviders.builder(3, 2);
        loadListeners.singleProviders.add(appComponent.baseLoadListener);
        loadListeners.singleProviders.add(appComponent.extraLoadListener);
        loadListeners.setProviders.add(appComponent.baseLoadListeners);
        loadListeners.setProviders.add(appComponent.extraLoadListeners);
        loadListeners.singleProviders.add(this.loadListenerProvider);
        this.loadListenerSetProvider = loadListeners.build();

        this.loadEmitterProvider = ProviderCache.cache(new LoadEmitterFactory(this.loadListenerSetProvider));

        this.metadataSourceProvider = ProviderCache.cache(new MetadataSourceFactory(
                this.requestInfoProvider,
                AdsComponent.requestConfigProvider(appComponent)
        ));

        this.metadataListenerProvider = new MetadataListenerFactory(this.metadataSourceProvider, (Provider2) UiExecutorFactory.INSTANCE);

        // 1 single (metadataListenerProvider) and 1 set (appComponent.metadataListeners).
        SetProviderBuilder metadataListeners = SetProviders.builder(1, 1);
        metadataListeners.setProviders.add(appComponent.metadataListeners);
        metadataListeners.singleProviders.add(this.metadataListenerProvider);
        this.metadataListenerSetProvider = metadataListeners.build();

        this.metadataEmitterProvider = ProviderCache.cache(new MetadataEmitterFactory(this.metadataListenerSetProvider));

        this.lifecycleListenerProvider = new RelayLifecycleListenerFactory(this.eventRelayProvider, (Provider2) UiExecutorFactory.INSTANCE);

        // Shares webViewBridgeProvider with the bridge click handler. lifecycleListenerProvider2
        // and appEventListenerProvider2 both take it.
        this.bridgeEventHandlerProvider = ProviderCache.cache(BridgeEventHandlerFactory.create(
                appComponent.contextProvider,
                this.webViewBridgeProvider,
                this.requestInfoProvider,
                appComponent.shared.eventLoggerProvider,
                RendererTypeFactory.INSTANCE
        ));

        this.lifecycleListenerProvider2 = LifecycleListenerModuleFactory.create(adViewModule, this.bridgeEventHandlerProvider);

        this.lifecycleListenerProvider3 = TrackingLifecycleListenerModuleFactory.create(
                adViewModule,
                appComponent.appContextProvider,
                appComponent.shared.eventLoggerProvider,
                this.requestInfoProvider,
                AdsComponent.environmentProvider(appComponent)
        );

        // 7 singles: four from appComponent plus the three per-ad lifecycle listeners. 3 sets from
        // appComponent.
        SetProviderBuilder lifecycleListeners = SetProviders.builder(7, 3);
        lifecycleListeners.singleProviders.add(appComponent.firstLifecycleListener);
        lifecycleListeners.singleProviders.add(appComponent.secondLifecycleListener);
        lifecycleListeners.singleProviders.add(appComponent.thirdLifecycleListener);
        lifecycleListeners.setProviders.add(appComponent.firstLifecycleListeners);
        lifecycleListeners.setProviders.add(appComponent.secondLifecycleListeners);
        lifecycleListeners.setProviders.add(appComponent.thirdLifecycleListeners);
        lifecycleListeners.singleProviders.add(appComponent.fourthLifecycleListener);
        lifecycleListeners.singleProviders.add(this.lifecycleListenerProvider);
        lifecycleListeners.singleProviders.add(this.lifecycleListenerProvider2);
        lifecycleListeners.singleProviders.add(this.lifecycleListenerProvider3);
        this.lifecycleListenerSetProvider = lifecycleListeners.build();

        this.lifecycleEmitterProvider = ProviderCache.cache(new LifecycleEmitterFactory(this.lifecycleListenerSetProvider));

        // The forwarder wraps the result-item emitter. The app-event listener below and
        // adController() both use it.
        this.eventForwarderProvider = ProviderCache.cache(new EventForwarderFactory(this.resultItemEmitterProvider));

        this.appEventListenerProvider = new ForwarderAppEventListenerFactory(this.eventForwarderModule, this.eventForwarderProvider);

        this.appEventListenerSetProvider = ProviderCache.cache(ViewabilityAppEventListenersFactory.create(this.viewabilityManagerProvider,
                (Provider2) UiExecutorFactory.INSTANCE, this.jsonProvider));

        this.appEventListenerProvider2 = AppEventListenerModuleFactory.create(adViewModule, this.bridgeEventHandlerProvider);

        // 2 singles (forwarder listener, bridge listener) and 2 sets (app-level, viewability).
        SetProviderBuilder appEventListeners = SetProviders.builder(2, 2);
        appEventListeners.setProviders.add(appComponent.appEventListeners);
        appEventListeners.singleProviders.add(this.appEventListenerProvider);
        appEventListeners.setProviders.add(this.appEventListenerSetProvider);
        appEventListeners.singleProviders.add(this.appEventListenerProvider2);
        this.appEventListenerSetProvider2 = appEventListeners.build();

        this.appEventEmitterProvider = ProviderCache.cache(new AppEventEmitterFactory(this.appEventListenerSetProvider2));

        // Video, failure and reward groups hold one set provider and no singles, hence builder(0,
        // 1).
        SetProviderBuilder videoListeners = SetProviders.builder(0, 1);
        videoListeners.setProviders.add(appComponent.videoListeners);
        this.videoListenerSetProvider = videoListeners.build();

        this.videoEventEmitterProvider = ProviderCache.cache(new VideoEventEmitterFactory(this.videoListenerSetProvider));

        SetProviderBuilder failureListeners = SetProviders.builder(0, 1);
        failureListeners.setProviders.add(appComponent.failureListeners);
        this.failureListenerSetProvider = failureListeners.build();

        this.failureEmitterProvider = ProviderCache.cache(new FailureEmitterFactory(this.failureListenerSetProvider));

        // Chain order: click emitter, then click tracker, then reward listener set, then reward
        // emitter.
        this.clickTrackerProvider = ProviderCache.cache(ClickTrackerFactory.create(this.clickEmitterProvider));

        this.rewardListenerSetProvider = RewardListenerSetModuleFactory.create(this.clickTrackerProvider);

        SetProviderBuilder rewardListeners = SetProviders.builder(0, 1);
        rewardListeners.setProviders.add(this.rewardListenerSetProvider);
        this.rewardListenerSetProvider2 = rewardListeners.build();

        this.rewardEmitterProvider = ProviderCache.cache(
                RewardEmitterFactory.create(this.rewardListenerSetProvider2)
        );

        // Needs both the app-event and the reward emitter, so it comes after each of them.
        this.rewardAppEventBridgeProvider = ProviderCache.cache(
                RewardAppEventBridgeFactory.create(this.appEventEmitterProvider,
                        this.rewardEmitterProvider)
        );

        this.showEventRelayProvider = ProviderCache.cache(
                new ShowEventRelayFactory(
                        this.resultItemEmitterProvider,
                        this.requestInfoProvider
                )
        );

        this.showListenerProvider = new ShowListenerModuleFactory(adViewModule, this.showEventRelayProvider);

        // Show group is the only one with a single and no set, hence builder(1, 0).
        SetProviderBuilder showListeners = SetProviders.builder(1, 0);
        showListeners.singleProviders.add(this.showListenerProvider);
        this.showListenerSetProvider = showListeners.build();

        this.showEmitterProvider = ProviderCache.cache(new ShowEmitterFactory(this.showListenerSetProvider));

        this.activityStateListenerSetProvider = ProviderCache.cache(new ViewabilityActivityStateListenersFactory(this.viewabilityManagerProvider,
                (Provider2) UiExecutorFactory.INSTANCE, this.jsonProvider));

        // Two sets: app-level activity state listeners and the viewability ones.
        SetProviderBuilder activityStateListeners = SetProviders.builder(0, 2);
        activityStateListeners.setProviders.add(appComponent.activityStateListeners);
        activityStateListeners.setProviders.add(this.activityStateListenerSetProvider);
        this.activityStateListenerSetCombined = activityStateListeners.build();

        this.activityStateEmitterProvider = ProviderCache.cache(new ActivityStateEmitterFactory(appComponent.appContextProvider,
                this.activityStateListenerSetCombined,
                this.requestInfoProvider
                ));

        this.contentFetcherProvider = ProviderCache.cache(ContentFetcherFactory.create(this.contentFetcherModule, appComponent.appContextProvider,
                appComponent.shared.eventLoggerProvider, this.requestInfoProvider,
                appComponent.shared.requestBuilderProvider));

        // Content service needs the fetcher created just above.
        this.contentServiceProvider = ProviderCache.cache(
                new ContentServiceFactory(this.contentServiceModule, appComponent.appContextProvider, this.contentFetcherProvider)
        );

        this.overlayListenerProvider = OverlayListenerModuleFactory.create(adViewModule, appComponent.shared.executorProvider);

        SetProviderBuilder overlayListeners = SetProviders.builder(1, 1);
        overlayListeners.setProviders.add(appComponent.overlayListeners);
        overlayListeners.singleProviders.add(this.overlayListenerProvider);
        this.overlayListenerSetProvider = overlayListeners.build();

        this.overlayEmitterProvider = ProviderCache.cache(new OverlayEmitterFactory(this.overlayListenerSetProvider));

        // Renderer takes thirteen providers; every one must be assigned before this call.
        this.adRendererProvider = ProviderCache.cache(
                    AdRendererFactory.create(this.loadEmitterProvider,
                        this.resultItemEmitterProvider,
                        AdsComponent.sharedStateProvider(appComponent),
                        this.appEventEmitterProvider,
                        appComponent.configurationProvider,
                        appComponent.shared.executorProvider,
                        this.activityStateEmitterProvider,
                        this.viewabilityManagerProvider,
                        this.contentServiceProvider,
                        this.clickEmitterProvider,
                        this.contentFetcherProvider,
                        appComponent.shared.versionInfoProvider,
                        this.overlayEmitterProvider));

        // The coordinator gets the failure and show emitters, which eventBundle() leaves out.
        this.eventCoordinatorProvider = ProviderCache.cache(
                new AdEventCoordinatorFactory(this.loadEmitterProvider,
                        this.impressionEmitterProvider, this.resultItemEmitterProvider,
                        this.lifecycleEmitterProvider, this.failureEmitterProvider,
                        appComponent.configurationProvider, this.videoEventEmitterProvider,
                        this.appEventEmitterProvider, this.showEmitterProvider));
    }

    public Provider2<Settings> settingsProvider;
    public Provider2<RequestInfo> requestInfoProvider;
    public Provider2<JSONObject> jsonProvider;
    public Provider2<AdInfo> adInfoProvider;
    public Provider2<ViewabilityChecker> viewabilityCheckerProvider;
    public Provider2<ViewabilityReporter> viewabilityReporterProvider;
    public Provider2<ViewabilityManager> viewabilityManagerProvider;
    public Provider2<Set<Result<ClickListener>>> clickListenerSetProvider;
    public Provider2<WebViewBridge> webViewBridgeProvider;
    public Provider2<BridgeClickHandler> bridgeClickHandlerProvider;
    public Provider2<Result<ClickListener>> clickListenerProvider;
    public Provider2<Set<Result<ClickListener>>> clickListenerSetCombined;
    public Provider2<ClickEmitter> clickEmitterProvider;
    public Provider2<ResultData> resultDataProvider;
    public Provider2<View> viewProvider;
    public Provider2<AdEventRelay> eventRelayProvider;
    public Provider2<Result<ResultItem>> resultItemListenerProvider;
    public Provider2<Result<ImpressionListener>> impressionListenerProvider;
    public Provider2<Set<Result<ImpressionListener>>> impressionListenerSetProvider;
    public Provider2<Set<Result<ImpressionListener>>> impressionListenerSetCombined;
    public Provider2<ImpressionEmitter> impressionEmitterProvider;
    public Provider2<Request> requestProvider;
    public Provider2<Set<Result<ResultItem>>> resultItemListenerSetProvider;
    public Provider2<AdWebView> adWebViewProvider;
    public Provider2<View> viewProvider2;
    public Provider2<WebViewEventHandler> webViewEventHandlerProvider;
    public Provider2<Result<ResultItem>> resultItemListenerProvider2;
    public Provider2<Set<Result<ResultItem>>> resultItemListenerSetCombined;
    public Provider2<ResultItemEmitter> resultItemEmitterProvider;
    public Provider2<Result<LoadListener>> loadListenerProvider;
    public Provider2<Set<Result<LoadListener>>> loadListenerSetProvider;
    public Provider2<LoadEmitter> loadEmitterProvider;
    public Provider2<MetadataSource> metadataSourceProvider;
    public Provider2<Result<MetadataListener>> metadataListenerProvider;
    public Provider2<Set<Result<MetadataListener>>> metadataListenerSetProvider;
    public Provider2<MetadataEmitter> metadataEmitterProvider;
    public Provider2<Result<LifecycleListener>> lifecycleListenerProvider;
    public Provider2<BridgeEventHandler> bridgeEventHandlerProvider;
    public Provider2<Result<LifecycleListener>> lifecycleListenerProvider2;
    public Provider2<Result<LifecycleListener>> lifecycleListenerProvider3;
    public Provider2<Set<Result<LifecycleListener>>> lifecycleListenerSetProvider;
    public Provider2<LifecycleEmitter> lifecycleEmitterProvider;
    public Provider2<EventForwarder> eventForwarderProvider;
    public Provider2<Result<AppEventListener>> appEventListenerProvider;
    public Provider2<Set<Result<AppEventListener>>> appEventListenerSetProvider;
    public Provider2<Result<AppEventListener>> appEventListenerProvider2;
    public Provider2<Set<Result<AppEventListener>>> appEventListenerSetProvider2;
    public Provider2<AppEventEmitter> appEventEmitterProvider;
    public Provider2<Set<Result<PlaybackController.Listener>>> videoListenerSetProvider;
    public Provider2<VideoEventEmitter> videoEventEmitterProvider;
    public Provider2<Set<Result<FailureListener>>> failureListenerSetProvider;
    public Provider2<FailureEmitter> failureEmitterProvider;
    public Provider2<ClickTracker> clickTrackerProvider;
    public Provider2<Set<Result<RewardListener>>> rewardListenerSetProvider;
    public Provider2<Set<Result<RewardListener>>> rewardListenerSetProvider2;
    public Provider2<RewardEmitter> rewardEmitterProvider;
    public Provider2<RewardAppEventBridge> rewardAppEventBridgeProvider;
    public Provider2<ShowEventRelay> showEventRelayProvider;
    public Provider2<Result<ShowListener>> showListenerProvider;
    public Provider2<Set<Result<ShowListener>>> showListenerSetProvider;
    public Provider2<ShowEmitter> showEmitterProvider;
    public Provider2<Set<Result<ActivityStateListener>>> activityStateListenerSetProvider;
    public Provider2<Set<Result<ActivityStateListener>>> activityStateListenerSetCombined;
    public Provider2<ActivityStateEmitter> activityStateEmitterProvider;
    public Provider2<ContentFetcher> contentFetcherProvider;
    public Provider2<ContentService> contentServiceProvider;
    public Provider2<Result<OverlayListener>> overlayListenerProvider;
    public Provider2<Set<Result<OverlayListener>>> overlayListenerSetProvider;
    public Provider2<OverlayEmitter> overlayEmitterProvider;
    public Provider2<AdRenderer> adRendererProvider;
    public Provider2<AdEventCoordinator> eventCoordinatorProvider;

    /**
     * Emitter accessors return whatever the wrapped provider yields for each call.
     */
    @Override
    public final ClickEmitter clickEmitter() {
        return this.clickEmitterProvider.get();
    }

    @Override
    public final LoadEmitter loadEmitter() {
        return this.loadEmitterProvider.get();
    }

    @Override
    public final ImpressionEmitter impressionEmitter() {
        return this.impressionEmitterProvider.get();
    }

    @Override
    public final AdEventBundle eventBundle() {
        // A new bundle on every call, carrying seven emitters plus the configuration; failure and
        // show emitters are not included.
        return new AdEventBundle(
                this.loadEmitterProvider.get(),
                this.impressionEmitterProvider.get(),
                this.resultItemEmitterProvider.get(),
                this.lifecycleEmitterProvider.get(),
                this.appComponent.configurationProvider.get(),
                this.appEventEmitterProvider.get(),
                this.videoEventEmitterProvider.get());
    }

    @Override
    public final AdRenderer adRenderer() {
        return this.adRendererProvider.get();
    }

    @Override
    public final AdController adController() {
        // Builds a new controller on every call. Request info is read from requestModule three
        // separate times for the binder, the ad unit info and the controller.
        ResultData resultData = ResultDataProviderFactory.provideResultData(this.requestModule);
        RequestInfo requestInfo = RequestInfoProviderFactory.provideRequestInfo(this.requestModule);
        ClickEmitter clickEmitter = this.clickEmitterProvider.get();
        LifecycleEmitter lifecycleEmitter = this.lifecycleEmitterProvider.get();
        ClientInfo clientInfo = this.appComponent.core.clientInfo;
        RequestInfo adUnitRequestInfo = RequestInfoProviderFactory.provideRequestInfo(this.requestModule);
        String adUnitId = AdUnitIdFactory.provideAdUnitId(this.requestModule);
        AdUnitInfo adUnitInfo = new AdUnitInfo(adUnitRequestInfo, adUnitId);
        AdBinder binder = new AdBinder(resultData, requestInfo, clickEmitter, lifecycleEmitter, clientInfo, adUnitInfo);
        Context context = this.appComponent.appContextProvider.get();
        WebViewBridge bridge = this.adViewModule.bridge;
        AdViewHost host = this.adViewModule.host;
        // Host is checked before any later dependency is fetched.
        Logger.checkNotNull(host, "Cannot return null from a non-@Nullable @Provides method");
        WebViewEventHandler eventHandler = this.webViewEventHandlerProvider.get();
        TaskClient executor = SharedExecutors.mainThread;
        // The controller's listener group holds exactly one entry: the web view event handler
        // paired with SharedExecutors.mainThread.
        Result listener = new Result<>(eventHandler, executor);
        Logger.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
        SingletonSet listenerSet = SingletonSet.of(listener);
        ListenerGroup listenerGroup = new ListenerGroup(listenerSet);
        FailureEmitter failureEmitter = this.failureEmitterProvider.get();
        OverlayManager overlayManager = this.appComponent.overlayManagerProvider.get();
        EventForwarder forwarder = this.eventForwarderProvider.get();
        RequestInfo controllerRequestInfo = RequestInfoProviderFactory.provideRequestInfo(this.requestModule);
        TimeProvider timeProvider = this.appComponent.shared.timeProvider.get();
        return new AdController(binder, context, bridge, host, listenerGroup, failureEmitter, overlayManager, forwarder, controllerRequestInfo, timeProvider);
    }

    @Override
    public final ShowEmitter showEmitter() {
        return this.showEmitterProvider.get();
    }
}
