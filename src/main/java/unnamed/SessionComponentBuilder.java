package unnamed;

public final class SessionComponentBuilder implements ComponentBuilder {
    public final ParentComponent appContext;
    public AppModule appModule;
    public NetworkModule networkModule;
    public ConfigModule configModule;
    public ResultData eventSink;
    public DataSourceModule dataSource;

    public SessionComponentBuilder(ParentComponent app, AccessMarker marker) {
        this.appContext = app;
    }

    @Override
    public final ComponentBuilder setEventSink(ResultData eventSink) {
        this.eventSink = eventSink;
        return this;
    }

    public final SessionComponent build() {
        // build throws unless appModule, networkModule and configModule are set. eventSink and
        // dataSource may still be null and are passed on as they are.
        ArrayUtil.checkBuilderRequirement(this.appModule, AppModule.class);
        ArrayUtil.checkBuilderRequirement(this.networkModule, NetworkModule.class);
        ArrayUtil.checkBuilderRequirement(this.configModule, ConfigModule.class);
        // The session, request, listener, set and reporting modules are created fresh on every
        // build.
        return new SessionComponentImpl(this.appContext, this.configModule, new SessionModule(), new RequestModule(), new ListenerModule(), new SetModule(), this.appModule, networkModule, new ReportingModule(), this.eventSink, dataSource, null);
    }

    @Override
    public final ComponentBuilder setDataSource(DataSourceModule dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    @Override
    public final Object create() {
        return this.build();
    }
}
