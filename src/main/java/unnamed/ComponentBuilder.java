/*
 * Builder for the app's Dagger component. Setters store modules and return this for chaining.
 * build checks the required modules, creates the module types that need no setup itself and passes
 * everything to AppComponentImpl. create exposes build through BaseComponentBuilder.
 */
package unnamed;
import dagger.internal.Preconditions;

public final class ComponentBuilder implements BaseComponentBuilder {
    /**
     * Held here and passed as the first argument to every component that build creates.
     */
    public final ParentComponent context;
    public AppModule appModule;
    public SessionModule sessionModule;
    public ConfigModule configModule;
    public ResultData httpModule;
    public ProviderModule cryptoModule;
    public NetworkModule networkModule;
    public StorageModule storageModule;
    public ViewGroupHolder serviceModule;

    public ComponentBuilder(ParentComponent parent, ComponentMarker marker) {
        this.context = parent;
    }

    public final ComponentBuilder setAppModule(AppModule module) {
        // A null module fails here at once instead of later in build.
        if (module == null) {
            throw new NullPointerException();
        }
        this.appModule = module;
        return this;
    }


    public final ComponentBuilder setStorageModule(StorageModule module) {
        if (module == null) {
            throw new NullPointerException();
        }
        this.storageModule = module;
        return this;
    }

    @Override
    public final BaseComponentBuilder setSessionModule(SessionModule module) {
        // No null check here, and build does not require this module, so it may stay null and is
        // passed on as is.
        this.sessionModule = module;
        return this;
    }

    public final ComponentBuilder setConfigModule(ConfigModule module) {
        if (module == null) {
            throw new NullPointerException();
        }
        this.configModule = module;
        return this;
    }

    @Override
    public final BaseComponentBuilder setHttpModule(ResultData httpModule) {
        // Like the session module, httpModule is optional and may reach the component as null.
        this.httpModule = httpModule;
        return this;
    }

    public final AppComponent build() {
        // checkBuilderRequirement throws when a required module was never set; this order decides
        // which missing module is reported first.
        Preconditions.checkBuilderRequirement(appModule, AppModule.class);
        // networkModule, cryptoModule and serviceModule have no setter here and must be assigned
        // through their public fields before build.
        Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
        Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
        Preconditions.checkBuilderRequirement(cryptoModule, ProviderModule.class);
        Preconditions.checkBuilderRequirement(serviceModule, ViewGroupHolder.class);
        Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
        // Adapter, reporting, loader, set and request modules are created fresh on each build, and
        // arguments must follow AppComponentImpl's constructor order.
        return new AppComponentImpl(context,
                serviceModule,
                configModule,
                new AdapterModule(),
                new ReportingModule(),
                new LoaderModule(),
                new SetModule(),
                appModule,
                networkModule,
                new RequestModule(),
                storageModule,
                cryptoModule,
                httpModule,
                sessionModule,
                null);
    }

    @Override
    public final Object create() {
        // Each call builds a new component from the current module fields.
        return this.build();
    }
}
