/*
 * Collects modules for a session component and builds a SessionComponentImpl. build requires
 * appModule, networkModule and configModule to be non-null and fails through Dagger's
 * checkBuilderRequirement otherwise. eventSink and dataSource may stay null. The other modules are
 * created fresh on each build. Both setters return this for chaining, and create simply calls
 * build.
 */
package unnamed;
import dagger.internal.Preconditions;

public final class SessionComponentBuilder implements BaseComponentBuilder {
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
    public final BaseComponentBuilder setEventSink(ResultData eventSink) {
        this.eventSink = eventSink;
        return this;
    }

    public final SessionComponent build() {
        Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
        Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
        Preconditions.checkBuilderRequirement(this.configModule, ConfigModule.class);
        return new SessionComponentImpl(this.appContext, this.configModule, new SessionModule(), new RequestModule(), new ListenerModule(), new SetModule(), this.appModule, networkModule, new ReportingModule(), this.eventSink, dataSource, null);
    }

    @Override
    public final BaseComponentBuilder setDataSource(DataSourceModule dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    @Override
    public final Object create() {
        return this.build();
    }
}
