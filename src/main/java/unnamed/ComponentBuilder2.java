/*
 * Collects modules for a feature component and builds it. The network and storage setters return
 * the builder so calls can be chained, and get() simply calls build(). build() requires appModule
 * and dataModule to be set, then passes them, the parent component, the network and storage
 * modules and several newly created default modules to FeatureComponentImpl.
 */
package unnamed;
import dagger.internal.Preconditions;

public final class ComponentBuilder2 implements BaseComponentBuilder {
    public AppModule appModule;
    public DataModule dataModule;
    public final AppComponent component;
    public NetworkModule networkModule;
    public StorageModule storageModule;

    /**
     * The marker argument is ignored; only the parent component is kept.
     */
    public ComponentBuilder2(AppComponent component, AccessMarker marker) {
        this.component = component;
    }

    @Override
    public final BaseComponentBuilder setNetwork(NetworkModule networkModule) {
        this.networkModule = networkModule;
        return this;
    }

    @Override
    public final BaseComponentBuilder setStorage(StorageModule storageModule) {
        this.storageModule = storageModule;
        return this;
    }

    @Override
    public final Object get() {
        return build();
    }

    public final FeatureComponent build() {
        // Dagger's checkBuilderRequirement throws IllegalStateException when the module is null,
        // so both fields must be assigned before build().
        Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
        Preconditions.checkBuilderRequirement(this.dataModule, DataModule.class);
        // networkModule and storageModule are passed as they are and are null if their setters
        // were never called.
        return new FeatureComponentImpl(this.component, new DefaultModule(), new CommonModule(), new ListenerModule(), new SetModule(), this.appModule, this.dataModule, new ExecutorModule(), this.networkModule, this.storageModule, null);
    }
}
