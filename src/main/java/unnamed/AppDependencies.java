/*
 * Wires a Dagger-style object graph in which the constructor builds each provider from the root
 * component, the request module and the task runnable, and feeds it into later ones. Two
 * multibound sets are built with SetFactory: interceptors come from two collection providers, and
 * lifecycle actions come from four single providers plus three collection providers. Each set
 * feeds a factory that DoubleCheck memoizes, so one chain and one dispatcher are created on the
 * first get and reused. The scheduler combines store, config, interceptor chain, dispatcher,
 * scheduler config and event source, and the worker builds on the scheduler.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import java.util.Set;

public final class AppDependencies {
    public final RootComponent component;
    public Provider<ResultData> storeProvider;
    public Provider<RequestInfo> configProvider;
    public Provider<Set<Result<Interceptor>>> interceptorSetProvider;
    public Provider<InterceptorChain> interceptorProvider;
    public Provider<Set<Result<LifecycleAction>>> listenerSetProvider;
    public Provider<LifecycleDispatcher> listenerProvider;
    public Provider<String> appName;
    public Provider<EventSource> eventSource;
    public Provider<Scheduler> schedulerProvider;
    public Provider<TaskQueue> queueProvider;
    public Provider<Runnable> dispatchTask;
    public Provider<Worker> workerProvider;

    public AppDependencies(RootComponent rootComponent, RequestModule requestModule, TaskRunnable2 taskRunnable2, ExtraModule sub2) {
        this.component = rootComponent;
        this.storeProvider = new ResultDataFactory(requestModule);
        this.configProvider = new RequestInfoProviderFactory(requestModule);
        // The two counts presize the builder for individual and collection providers; 0 and 2
        // match the two collection adds below.
        SetFactory.Builder builder = SetFactory.builder(0, 2);
        builder.addCollectionProvider(RootComponent.primaryInterceptors(this.component));
        builder.addCollectionProvider(RootComponent.secondaryInterceptors(this.component));
        this.interceptorSetProvider = builder.build();
        // DoubleCheck builds the chain on the first get from whatever the interceptor set holds
        // then, and returns that same instance afterwards.
        this.interceptorProvider = DoubleCheck.provider(new InterceptorChainFactory(this.interceptorSetProvider));
        // Four individual providers and three collection providers, matching the seven adds that
        // follow.
        builder = SetFactory.builder(4, 3);
        builder.addProvider(this.component.firstLifecycleAction);
        builder.addProvider(this.component.secondLifecycleAction);
        builder.addProvider(this.component.thirdLifecycleAction);
        builder.addCollectionProvider(RootComponent.primaryLifecycleActions(this.component));
        builder.addCollectionProvider(RootComponent.secondaryLifecycleActions(this.component));
        builder.addCollectionProvider(RootComponent.tertiaryLifecycleActions(this.component));
        builder.addProvider(this.component.fourthLifecycleAction);
        this.listenerSetProvider = builder.build();
        this.listenerProvider = DoubleCheck.provider(new LifecycleDispatcherFactory(this.listenerSetProvider));
        // appName must be assigned before the next line, which passes it into the event source
        // factory.
        this.appName = new AppNameFactory(requestModule);
        this.eventSource = new EventSourceFactory(this.configProvider, this.appName);
        // Every provider argument here is already assigned above, so none of them is passed as
        // null.
        this.schedulerProvider = SchedulerFactory.create(this.storeProvider, this.configProvider, this.interceptorProvider, this.listenerProvider, RootComponent.schedulerConfig(this.component), this.eventSource);
        this.queueProvider = new TaskQueueFactory(taskRunnable2);
        this.dispatchTask = new DispatchTaskFactory(taskRunnable2);
        // Memoized like the chain and dispatcher, so every get of workerProvider yields one shared
        // worker.
        this.workerProvider = DoubleCheck.provider(new WorkerFactory(this.schedulerProvider, this.queueProvider, this.dispatchTask, rootComponent.executors.executorProvider));
    }
}
