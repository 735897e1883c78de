/*
 * Builds the per-ad Dagger object graph. The constructor wires every provider field, in dependency
 * order, from the app-wide AdsComponent and the request and view modules. The accessor methods at
 * the bottom then hand out the resulting emitters, renderer and controller. Each event kind
 * follows one pattern: listeners from the app component and from this component are merged into
 * one set provider, and one emitter is built over that set. Providers wrapped in DoubleCheck yield
 * one instance for the life of this component, so the accessors and all dependent objects share
 * the same emitters; the constructor must finish before any accessor runs.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

/**
 * The provider fields declared after the constructor have no initializers, so each stays null
 * until its assignment below runs.
 */
public final class AppModuleComponent extends AdComponent {
    /**
     * App-wide graph whose shared, core and provider fields feed most factories here; adController
     * also reads several of them directly.
     */
    public final AdsComponent appComponent;
    /**
     * Source of request info, result data and ad unit id, used both through factories and through
     * the static provide methods in adController.
     */
    public final AdRequestModule requestModule;
    /**
     * Supplies the web view bridge, the host, views and per-view listener providers; adController
     * reads its bridge and host fields directly.
     */
    public final AdViewModule adViewModule;

    /**
     * These four modules are created with the component rather than passed in, so each component
     * instance owns its own copies.
     */
    public final ClickHandlerModule clickHandlerModule = new ClickHandlerModule();
    public final EventForwarderModule eventForwarderModule = new EventForwarderModule();
    public final ContentServiceModule contentServiceModule = new ContentServiceModule();
    public final ContentFetcherModule contentFetcherModule = new ContentFetcherModule();

    /**
     * Each assignment below reads provider fields set by earlier lines, so moving a step above the
     * providers it uses would hand null to a factory.
     */
    public AppModuleComponent(AdsComponent appComponent,
                              AdRequestModule requestModule,
                              AdViewModule adViewModule,
                              ComponentToken token) {
        this.appComponent = appComponent;
        this.requestModule = requestModule;
        this.adViewModule = adViewModule;

        // Settings come from the app-wide source and are memoized, so the viewability reporter and
        // the viewability manager share one Settings object.
        this.settingsProvider = DoubleCheck.provider(
                new SettingsFactory(
                        appComponent.shared.settingsSourceProvider
                )
        );

        // Left unwrapped; many factories below take request info, so it must be assigned before
        // the JSON, ad info, relay, request and metadata providers.
        this.requestInfoProvider = new RequestInfoProviderFactory(requestModule);

        // The JSON config is derived from request info and memoized, then shared by ad info and by
        // all four viewability listener set factories.
        this.jsonProvider = DoubleCheck.provider(
                new JsonConfigFactory(
                        this.requestInfoProvider
                )
        );

        // Ad info depends on requestInfoProvider and jsonProvider, which is why both are assigned
        // first.
        this.adInfoProvider = DoubleCheck.provider(
                new AdInfoFactory(
                        this.requestInfoProvider,
                        appComponent.shared.eventLoggerProvider,
                        this.jsonProvider,
                        ResponseFormatFactory.INSTANCE
                )
        );

        // The checker and the reporter both take adInfoProvider, so ad info must exist before
        // either of them.
        this.viewabilityCheckerProvider = DoubleCheck.provider(
                new ViewabilityCheckerFactory(
                        appComponent.contextProvider,
                        this.adInfoProvider
                )
        );

        this.viewabilityReporterProvider = DoubleCheck.provider(
                new ViewabilityReporterFactory(
                        this.adInfoProvider,
                        this.settingsProvider,
                        (Provider) BackgroundExecutorFactory.INSTANCE
                )
        );

        // The viewability manager combines settings, checker, shared executor, reporter and
        // session; the click, impression, app event and activity state listener sets below all
        // depend on it.
        this.viewabilityManagerProvider = DoubleCheck.provider(
                ViewabilityManagerFactory.create(
                        this.settingsProvider,
                        this.viewabilityCheckerProvider,
                        appComponent.shared.executorProvider,
                        this.viewabilityReporterProvider,
                        appComponent.shared.sessionProvider
                )
        );

        // Viewability click listeners run on the UI executor; this set is one of the three
        // collections merged into the combined click set.
        this.clickListenerSetProvider = DoubleCheck.provider(
                new ViewabilityClickListenersFactory(
                        this.viewabilityManagerProvider,
                        (Provider) UiExecutorFactory.INSTANCE,
                        this.jsonProvider
                )
        );

        // The bridge provider is not memoized, so the bridge click handler and the bridge event
        // handler each reach the view module factory through it.
        this.webViewBridgeProvider = WebViewBridgeModuleFactory.create(this.adViewModule);

        this.bridgeClickHandlerProvider = new BridgeClickHandlerFactory(this.webViewBridgeProvider);

        // Uses this component's own clickHandlerModule instance together with the bridge click
        // handler.
        this.clickListenerProvider = new ClickHandlerListenerFactory(this.clickHandlerModule, this.bridgeClickHandlerProvider);

        // Builders take the counts of single providers and of set providers.
        SetFactory.Builder clickListeners = SetFactory.builder(1, 3);
        clickListeners.addCollectionProvider(appComponent.baseClickListeners);
        clickListeners.addCollectionProvider(appComponent.extraClickListeners);
        clickListeners.addCollectionProvider(this.clickListenerSetProvider);
        clickListeners.addProvider(this.clickListenerProvider);
        // The built provider assembles the set on each get by calling all four contributors;
        // builder(1, 3) matches the one addProvider call and the three addCollectionProvider calls
        // above.
        this.clickListenerSetCombined = clickListeners.build();

        // Memoized, so clickEmitter(), adController(), the click tracker and the renderer all
        // receive the same emitter instance.
        this.clickEmitterProvider = DoubleCheck.provider(new ClickEmitterFactory(this.clickListenerSetCombined));

        // Result data comes from the request module and is left unwrapped; the event relay is its
        // only consumer here.
        this.resultDataProvider = new ResultDataProviderFactory(requestModule);

        // viewProvider and viewProvider2 come from different view module factories and feed the
        // event relay and the web view event handler respectively.
        this.viewProvider = ViewModuleFactory.create(adViewModule);

        // The event relay is memoized and shared by the relay listener factories for result items,
        // impressions, loads and lifecycle, so all four report through one relay.
        this.eventRelayProvider = DoubleCheck.provider(
                AdEventRelayFactory.create(
                        appComponent.contextProvider,
                        this.resultDataProvider,
                        this.requestInfoProvider,
                        AdsComponent.requestConfigProvider(appComponent),
                        this.viewProvider,
                        appComponent.shared.versionInfoProvider
                )
        );

        // Relay listener providers are not memoized; each set rebuild calls the factory again,
        // pairing the shared relay with the UI executor.
        this.resultItemListenerProvider = new RelayEventListenerFactory(this.eventRelayProvider, (Provider) UiExecutorFactory.INSTANCE);

        this.impressionListenerProvider = new RelayImpressionListenerFactory(this.eventRelayProvider, (Provider) UiExecutorFactory.INSTANCE);

        // Viewability impression listeners, memoized like the other viewability listener sets and
        // built from the same manager and JSON config.
        this.impressionListenerSetProvider = DoubleCheck.provider(
                new ViewabilityImpressionListenersFactory(
                        this.viewabilityManagerProvider,
                        (Provider) UiExecutorFactory.INSTANCE,
                        this.jsonProvider
                )
        );

        // Six contributors in all: three single providers and three collections, matching
        // builder(3, 3).
        SetFactory.Builder impressionListeners = SetFactory.builder(3, 3);
        impressionListeners.addProvider(appComponent.baseImpressionListener);
        impressionListeners.addProvider(appComponent.extraImpressionListener);
        impressionListeners.addCollectionProvider(appComponent.baseImpressionListeners);
        impressionListeners.addCollectionProvider(appComponent.extraImpressionListeners);
        impressionListeners.addProvider(this.impressionListenerProvider);
        impressionListeners.addCollectionProvider(this.impressionListenerSetProvider);
        this.impressionListenerSetCombined = impressionListeners.build();

        // The request provider below takes this emitter, so impressions must be fully wired before
        // the result item listener set that needs the request.
        this.impressionEmitterProvider = DoubleCheck.provider(new ImpressionEmitterFactory(this.impressionListenerSetCombined));

        this.requestProvider = DoubleCheck.provider(RequestProviderFactory.create(
                this.impressionEmitterProvider,
                this.requestInfoProvider
        ));

        // Built from the view module and the request, so requestProvider must already be assigned.
        this.resultItemListenerSetProvider = EventListenerSetModuleFactory.create(
                        adViewModule,
                        this.requestProvider
        );

        // The web view and the container view feed the memoized web view event handler, which
        // adController also wraps as its own main-thread listener.
        this.adWebViewProvider = WebViewModuleFactory.create(
                adViewModule,
                appComponent.contextProvider,
                AdsComponent.environmentProvider(appComponent)
        );

        this.viewProvider2 = ContainerViewModuleFactory.create(adViewModule);

        this.webViewEventHandlerProvider = DoubleCheck.provider(
                WebViewEventHandlerFactory.create(
                        this.adWebViewProvider,
                        appComponent.contextProvider,
                        appComponent.shared.webViewFactoryProvider,
                        this.viewProvider2,
                        RendererTypeFactory.INSTANCE
                )
        );

        // Built from the view module, the web view event handler and the UI executor.
        this.resultItemListenerProvider2 = EventListenerModuleFactory.create(adViewModule, this.webViewEventHandlerProvider, (Provider) UiExecutorFactory.INSTANCE);

        // Seven contributors: four single providers and three collections, matching builder(4, 3).
        SetFactory.Builder resultItemListeners = SetFactory.builder(4, 3);
        resultItemListeners.addProvider(appComponent.baseResultItemListener);
        resultItemListeners.addCollectionProvider(appComponent.baseResultItemListeners);
        resultItemListeners.addCollectionProvider(appComponent.extraResultItemListeners);
        resultItemListeners.addProvider(appComponent.extraResultItemListener);
        resultItemListeners.addProvider(this.resultItemListenerProvider);
        resultItemListeners.addCollectionProvider(this.resultItemListenerSetProvider);
        resultItemListeners.addProvider(this.resultItemListenerProvider2);
        this.resultItemListenerSetCombined = resultItemListeners.build();

        // This emitter is shared by the event forwarder, the show event relay, the renderer, the
        // coordinator and eventBundle().
        this.resultItemEmitterProvider = DoubleCheck.provider(new EventEmitterFactory(this.resultItemListenerSetCombined));

        this.loadListenerProvider = new RelayLoadListenerFactory(this.eventRelayProvider, (Provider) UiExecutorFactory.INSTANCE);

        // Load listeners have three single providers and two collections.
        SetFactory.Builder loadListeners = SetFactory.builder(3, 2);
        loadListeners.addProvider(appComponent.baseLoadListener);
        loadListeners.addProvider(appComponent.extraLoadListener);
        loadListeners.addCollectionProvider(appComponent.baseLoadListeners);
        loadListeners.addCollectionProvider(appComponent.extraLoadListeners);
        loadListeners.addProvider(this.loadListenerProvider);
        this.loadListenerSetProvider = loadListeners.build();

        // loadEmitter(), eventBundle(), the renderer and the coordinator all get this same
        // memoized instance.
        this.loadEmitterProvider = DoubleCheck.provider(new LoadEmitterFactory(this.loadListenerSetProvider));

        // The metadata source is memoized and built from request info and the app's request
        // config.
        this.metadataSourceProvider = DoubleCheck.provider(new MetadataSourceFactory(
                this.requestInfoProvider,
                AdsComponent.requestConfigProvider(appComponent)
        ));

        this.metadataListenerProvider = new MetadataListenerFactory(this.metadataSourceProvider, (Provider) UiExecutorFactory.INSTANCE);

        // Merges the app's metadata listener collection with this component's single relay-free
        // metadata listener.
        SetFactory.Builder metadataListeners = SetFactory.builder(1, 1);
        metadataListeners.addCollectionProvider(appComponent.metadataListeners);
        metadataListeners.addProvider(this.metadataListenerProvider);
        this.metadataListenerSetProvider = metadataListeners.build();

        this.metadataEmitterProvider = DoubleCheck.provider(new MetadataEmitterFactory(this.metadataListenerSetProvider));

        // Fourth relay listener, again bound to the shared relay and the UI executor.
        this.lifecycleListenerProvider = new RelayLifecycleListenerFactory(this.eventRelayProvider, (Provider) UiExecutorFactory.INSTANCE);

        // The bridge event handler is memoized and reused by the second lifecycle listener and the
        // second app event listener, so both work with one handler.
        this.bridgeEventHandlerProvider = DoubleCheck.provider(BridgeEventHandlerFactory.create(
                appComponent.contextProvider,
                this.webViewBridgeProvider,
                this.requestInfoProvider,
                appComponent.shared.eventLoggerProvider,
                RendererTypeFactory.INSTANCE
        ));

        this.lifecycleListenerProvider2 = LifecycleListenerModuleFactory.create(adViewModule, this.bridgeEventHandlerProvider);

        // The third lifecycle listener takes the app context, event logger, request info and
        // environment.
        this.lifecycleListenerProvider3 = TrackingLifecycleListenerModuleFactory.create(
                adViewModule,
                appComponent.appContextProvider,
                appComponent.shared.eventLoggerProvider,
                this.requestInfoProvider,
                AdsComponent.environmentProvider(appComponent)
        );

        // The largest set: seven single providers (four from the app component, three built here)
        // plus three app collections, ten contributors in all.
        SetFactory.Builder lifecycleListeners = SetFactory.builder(7, 3);
        lifecycleListeners.addProvider(appComponent.firstLifecycleListener);
        lifecycleListeners.addProvider(appComponent.secondLifecycleListener);
        lifecycleListeners.addProvider(appComponent.thirdLifecycleListener);
        lifecycleListeners.addCollectionProvider(appComponent.firstLifecycleListeners);
        lifecycleListeners.addCollectionProvider(appComponent.secondLifecycleListeners);
        lifecycleListeners.addCollectionProvider(appComponent.thirdLifecycleListeners);
        lifecycleListeners.addProvider(appComponent.fourthLifecycleListener);
        lifecycleListeners.addProvider(this.lifecycleListenerProvider);
        lifecycleListeners.addProvider(this.lifecycleListenerProvider2);
        lifecycleListeners.addProvider(this.lifecycleListenerProvider3);
        this.lifecycleListenerSetProvider = lifecycleListeners.build();

        // Shared by adController, eventBundle() and the coordinator.
        this.lifecycleEmitterProvider = DoubleCheck.provider(new LifecycleEmitterFactory(this.lifecycleListenerSetProvider));

        // Built over the result item emitter; memoized, so adController and the forwarding app
        // event listener share one forwarder.
        this.eventForwarderProvider = DoubleCheck.provider(new EventForwarderFactory(this.resultItemEmitterProvider));

        // Uses this component's own eventForwarderModule instance.
        this.appEventListenerProvider = new ForwarderAppEventListenerFactory(this.eventForwarderModule, this.eventForwarderProvider);

        this.appEventListenerSetProvider = DoubleCheck.provider(ViewabilityAppEventListenersFactory.create(this.viewabilityManagerProvider,
                (Provider) UiExecutorFactory.INSTANCE, this.jsonProvider));

        this.appEventListenerProvider2 = AppEventListenerModuleFactory.create(adViewModule, this.bridgeEventHandlerProvider);

        // App events merge two single providers, the forwarder listener and the bridge listener,
        // with two collections.
        SetFactory.Builder appEventListeners = SetFactory.builder(2, 2);
        appEventListeners.addCollectionProvider(appComponent.appEventListeners);
        appEventListeners.addProvider(this.appEventListenerProvider);
        appEventListeners.addCollectionProvider(this.appEventListenerSetProvider);
        appEventListeners.addProvider(this.appEventListenerProvider2);
        this.appEventListenerSetProvider2 = appEventListeners.build();

        // Also feeds the reward bridge, the renderer, the coordinator and eventBundle().
        this.appEventEmitterProvider = DoubleCheck.provider(new AppEventEmitterFactory(this.appEventListenerSetProvider2));

        // The video, failure and reward sets each have exactly one collection contributor and no
        // single provider.
        SetFactory.Builder videoListeners = SetFactory.builder(0, 1);
        videoListeners.addCollectionProvider(appComponent.videoListeners);
        this.videoListenerSetProvider = videoListeners.build();

        this.videoEventEmitterProvider = DoubleCheck.provider(new VideoEventEmitterFactory(this.videoListenerSetProvider));

        // Failure listeners come only from the app component.
        SetFactory.Builder failureListeners = SetFactory.builder(0, 1);
        failureListeners.addCollectionProvider(appComponent.failureListeners);
        this.failureListenerSetProvider = failureListeners.build();

        this.failureEmitterProvider = DoubleCheck.provider(new FailureEmitterFactory(this.failureListenerSetProvider));

        // The click tracker is built over the click emitter and in turn produces the reward
        // listener set.
        this.clickTrackerProvider = DoubleCheck.provider(ClickTrackerFactory.create(this.clickEmitterProvider));

        this.rewardListenerSetProvider = RewardListenerSetModuleFactory.create(this.clickTrackerProvider);

        // The module's reward set goes through a SetFactory with one collection, so the reward
        // emitter gets a set assembled on each get.
        SetFactory.Builder rewardListeners = SetFactory.builder(0, 1);
        rewardListeners.addCollectionProvider(this.rewardListenerSetProvider);
        this.rewardListenerSetProvider2 = rewardListeners.build();

        this.rewardEmitterProvider = DoubleCheck.provider(
                RewardEmitterFactory.create(this.rewardListenerSetProvider2)
        );

        // Joins the app event emitter and the reward emitter; it is assigned here but none of the
        // accessors below read it.
        this.rewardAppEventBridgeProvider = DoubleCheck.provider(
                RewardAppEventBridgeFactory.create(this.appEventEmitterProvider,
                        this.rewardEmitterProvider)
        );

        // Built from the result item emitter and request info, so both must be assigned first.
        this.showEventRelayProvider = DoubleCheck.provider(
                new ShowEventRelayFactory(
                        this.resultItemEmitterProvider,
                        this.requestInfoProvider
                )
        );

        this.showListenerProvider = new ShowListenerModuleFactory(adViewModule, this.showEventRelayProvider);

        // The only set with one single provider and no collections.
        SetFactory.Builder showListeners = SetFactory.builder(1, 0);
        showListeners.addProvider(this.showListenerProvider);
        this.showListenerSetProvider = showListeners.build();

        this.showEmitterProvider = DoubleCheck.provider(new ShowEmitterFactory(this.showListenerSetProvider));

        // Viewability activity state listeners, built like the other viewability listener sets.
        this.activityStateListenerSetProvider = DoubleCheck.provider(new ViewabilityActivityStateListenersFactory(this.viewabilityManagerProvider,
                (Provider) UiExecutorFactory.INSTANCE, this.jsonProvider));

        SetFactory.Builder activityStateListeners = SetFactory.builder(0, 2);
        activityStateListeners.addCollectionProvider(appComponent.activityStateListeners);
        activityStateListeners.addCollectionProvider(this.activityStateListenerSetProvider);
        this.activityStateListenerSetCombined = activityStateListeners.build();

        // Besides its merged listener set, the activity state emitter also takes the app context
        // and request info.
        this.activityStateEmitterProvider = DoubleCheck.provider(new ActivityStateEmitterFactory(appComponent.appContextProvider,
                this.activityStateListenerSetCombined,
                this.requestInfoProvider
                ));

        // The content fetcher uses this component's own contentFetcherModule and the shared
        // request builder; the content service below is layered on it.
        this.contentFetcherProvider = DoubleCheck.provider(ContentFetcherFactory.create(this.contentFetcherModule, appComponent.appContextProvider,
                appComponent.shared.eventLoggerProvider, this.requestInfoProvider,
                appComponent.shared.requestBuilderProvider));

        this.contentServiceProvider = DoubleCheck.provider(
                new ContentServiceFactory(this.contentServiceModule, appComponent.appContextProvider, this.contentFetcherProvider)
        );

        // The overlay listener uses the shared executor rather than the UI executor used by most
        // listeners here.
        this.overlayListenerProvider = OverlayListenerModuleFactory.create(adViewModule, appComponent.shared.executorProvider);

        SetFactory.Builder overlayListeners = SetFactory.builder(1, 1);
        overlayListeners.addCollectionProvider(appComponent.overlayListeners);
        overlayListeners.addProvider(this.overlayListenerProvider);
        this.overlayListenerSetProvider = overlayListeners.build();

        this.overlayEmitterProvider = DoubleCheck.provider(new OverlayEmitterFactory(this.overlayListenerSetProvider));

        // The renderer takes thirteen dependencies, so every emitter it uses, the viewability
        // manager and both content providers must already be assigned.
        this.adRendererProvider = DoubleCheck.provider(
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

        // Assigned last because it takes nine providers, including the failure, video and show
        // emitters built just above.
        this.eventCoordinatorProvider = DoubleCheck.provider(
                new AdEventCoordinatorFactory(this.loadEmitterProvider,
                        this.impressionEmitterProvider, this.resultItemEmitterProvider,
                        this.lifecycleEmitterProvider, this.failureEmitterProvider,
                        appComponent.configurationProvider, this.videoEventEmitterProvider,
                        this.appEventEmitterProvider, this.showEmitterProvider));
    }

    public Provider<Settings> settingsProvider;
    public Provider<RequestInfo> requestInfoProvider;
    public Provider<JSONObject> jsonProvider;
    public Provider<AdInfo> adInfoProvider;
    public Provider<ViewabilityChecker> viewabilityCheckerProvider;
    public Provider<ViewabilityReporter> viewabilityReporterProvider;
    public Provider<ViewabilityManager> viewabilityManagerProvider;
    public Provider<Set<Result<ClickListener>>> clickListenerSetProvider;
    public Provider<WebViewBridge> webViewBridgeProvider;
    public Provider<BridgeClickHandler> bridgeClickHandlerProvider;
    public Provider<Result<ClickListener>> clickListenerProvider;
    /**
     * clickListenerSetProvider holds only the viewability click listeners; this combined set is
     * the one the click emitter uses.
     */
    public Provider<Set<Result<ClickListener>>> clickListenerSetCombined;
    public Provider<ClickEmitter> clickEmitterProvider;
    public Provider<ResultData> resultDataProvider;
    public Provider<View> viewProvider;
    public Provider<AdEventRelay> eventRelayProvider;
    public Provider<Result<ResultItem>> resultItemListenerProvider;
    public Provider<Result<ImpressionListener>> impressionListenerProvider;
    public Provider<Set<Result<ImpressionListener>>> impressionListenerSetProvider;
    public Provider<Set<Result<ImpressionListener>>> impressionListenerSetCombined;
    public Provider<ImpressionEmitter> impressionEmitterProvider;
    public Provider<Request> requestProvider;
    public Provider<Set<Result<ResultItem>>> resultItemListenerSetProvider;
    public Provider<AdWebView> adWebViewProvider;
    public Provider<View> viewProvider2;
    public Provider<WebViewEventHandler> webViewEventHandlerProvider;
    public Provider<Result<ResultItem>> resultItemListenerProvider2;
    public Provider<Set<Result<ResultItem>>> resultItemListenerSetCombined;
    public Provider<ResultItemEmitter> resultItemEmitterProvider;
    public Provider<Result<LoadListener>> loadListenerProvider;
    public Provider<Set<Result<LoadListener>>> loadListenerSetProvider;
    public Provider<LoadEmitter> loadEmitterProvider;
    public Provider<MetadataSource> metadataSourceProvider;
    public Provider<Result<MetadataListener>> metadataListenerProvider;
    public Provider<Set<Result<MetadataListener>>> metadataListenerSetProvider;
    public Provider<MetadataEmitter> metadataEmitterProvider;
    public Provider<Result<LifecycleListener>> lifecycleListenerProvider;
    public Provider<BridgeEventHandler> bridgeEventHandlerProvider;
    public Provider<Result<LifecycleListener>> lifecycleListenerProvider2;
    public Provider<Result<LifecycleListener>> lifecycleListenerProvider3;
    public Provider<Set<Result<LifecycleListener>>> lifecycleListenerSetProvider;
    public Provider<LifecycleEmitter> lifecycleEmitterProvider;
    public Provider<EventForwarder> eventForwarderProvider;
    public Provider<Result<AppEventListener>> appEventListenerProvider;
    public Provider<Set<Result<AppEventListener>>> appEventListenerSetProvider;
    public Provider<Result<AppEventListener>> appEventListenerProvider2;
    public Provider<Set<Result<AppEventListener>>> appEventListenerSetProvider2;
    public Provider<AppEventEmitter> appEventEmitterProvider;
    public Provider<Set<Result<PlaybackController.Listener>>> videoListenerSetProvider;
    public Provider<VideoEventEmitter> videoEventEmitterProvider;
    public Provider<Set<Result<FailureListener>>> failureListenerSetProvider;
    public Provider<FailureEmitter> failureEmitterProvider;
    public Provider<ClickTracker> clickTrackerProvider;
    public Provider<Set<Result<RewardListener>>> rewardListenerSetProvider;
    public Provider<Set<Result<RewardListener>>> rewardListenerSetProvider2;
    public Provider<RewardEmitter> rewardEmitterProvider;
    public Provider<RewardAppEventBridge> rewardAppEventBridgeProvider;
    public Provider<ShowEventRelay> showEventRelayProvider;
    public Provider<Result<ShowListener>> showListenerProvider;
    public Provider<Set<Result<ShowListener>>> showListenerSetProvider;
    public Provider<ShowEmitter> showEmitterProvider;
    public Provider<Set<Result<ActivityStateListener>>> activityStateListenerSetProvider;
    public Provider<Set<Result<ActivityStateListener>>> activityStateListenerSetCombined;
    public Provider<ActivityStateEmitter> activityStateEmitterProvider;
    public Provider<ContentFetcher> contentFetcherProvider;
    public Provider<ContentService> contentServiceProvider;
    public Provider<Result<OverlayListener>> overlayListenerProvider;
    public Provider<Set<Result<OverlayListener>>> overlayListenerSetProvider;
    public Provider<OverlayEmitter> overlayEmitterProvider;
    public Provider<AdRenderer> adRendererProvider;
    public Provider<AdEventCoordinator> eventCoordinatorProvider;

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
        // A new bundle is made on each call, but every emitter in it is this component's memoized
        // instance, so two bundles share the same emitters.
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
        // Request info is fetched from the static module method three times, for the binder, the
        // ad unit info and the controller.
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
        // Throws NullPointerException with this message when the view module has no host, before
        // the event handler and later objects are fetched.
        Preconditions.checkNotNull(host, "Cannot return null from a non-@Nullable @Provides method");
        WebViewEventHandler eventHandler = this.webViewEventHandlerProvider.get();
        TaskClient executor = SharedExecutors.mainThread;
        // The web view event handler is bound to the main-thread executor, then grouped so the
        // controller receives a listener group of exactly one.
        Result listener = new Result<>(eventHandler, executor);
        // listener was just created with new, so this check cannot fail.
        Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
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
