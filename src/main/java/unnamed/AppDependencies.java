package unnamed;

import java.util.Set;

public final class AppDependencies {
    public final RootComponent component;
    public Provider2<ResultData> storeProvider;
    public Provider2<RequestInfo> configProvider;
    public Provider2<Set<Result<Interceptor>>> interceptorSetProvider;
    public Provider2<InterceptorChain> interceptorProvider;
    public Provider2<Set<Result<LifecycleAction>>> listenerSetProvider;
    public Provider2<LifecycleDispatcher> listenerProvider;
    public Provider2<String> appName;
    public Provider2<EventSource> eventSource;
    public Provider2<Scheduler> schedulerProvider;
    public Provider2<TaskQueue> queueProvider;
    public Provider2<Runnable> dispatchTask;
    public Provider2<Worker> workerProvider;

    /**
     * Each provider field is assigned before any factory that takes it, so reordering these steps
     * would pass null providers.
     */
    public AppDependencies(RootComponent rootComponent, RequestModule requestModule, TaskRunnable2 taskRunnable2, ExtraModule sub2) {
        this.component = rootComponent;
        this.storeProvider = new ResultDataFactory(requestModule);
        this.configProvider = new RequestInfoProviderFactory(requestModule);
        // The two arguments match the counts added below: no individual providers and two
        // collection providers.
        SetProviderBuilder builder = SetProviderFactory.builder(0, 2);
        builder.collectionProviders.add(RootComponent.primaryInterceptors(this.component));
        builder.collectionProviders.add(RootComponent.secondaryInterceptors(this.component));
        this.interceptorSetProvider = builder.build();
        this.interceptorProvider = ScopedProvider.of(new InterceptorChainFactory(this.interceptorSetProvider));
        // Four individual and three collection providers are added, matching builder(4, 3).
        builder = SetProviderFactory.builder(4, 3);
        builder.individualProviders.add(this.component.firstLifecycleAction);
        builder.individualProviders.add(this.component.secondLifecycleAction);
        builder.individualProviders.add(this.component.thirdLifecycleAction);
        builder.collectionProviders.add(RootComponent.primaryLifecycleActions(this.component));
        builder.collectionProviders.add(RootComponent.secondaryLifecycleActions(this.component));
        builder.collectionProviders.add(RootComponent.tertiaryLifecycleActions(this.component));
        builder.individualProviders.add(this.component.fourthLifecycleAction);
        this.listenerSetProvider = builder.build();
        this.listenerProvider = ScopedProvider.of(new LifecycleDispatcherFactory(this.listenerSetProvider));
        this.appName = new AppNameFactory(requestModule);
        this.eventSource = new EventSourceFactory(this.configProvider, this.appName);
        // The scheduler needs the store, config, interceptor, listener and event-source providers
        // already assigned above.
        this.schedulerProvider = SchedulerFactory.create(this.storeProvider, this.configProvider, this.interceptorProvider, this.listenerProvider, RootComponent.schedulerConfig(this.component), this.eventSource);
        this.queueProvider = new TaskQueueFactory(taskRunnable2);
        this.dispatchTask = new DispatchTaskFactory(taskRunnable2);
        // The worker uses the scheduler and queue providers built above, plus the root component's
        // executor.
        this.workerProvider = ScopedProvider.of(new WorkerFactory(this.schedulerProvider, this.queueProvider, this.dispatchTask, rootComponent.executors.executorProvider));
    }
}
