package unnamed;

public final class RequestInfoProviderFactory implements Factory {
    public final ModuleProvider provider;

    public RequestInfoProviderFactory(ModuleProvider moduleProvider) {
        this.provider = moduleProvider;
    }

    /**
     * Returns moduleProvider.requestInfo unchanged, failing fast through checkNotNull when it is
     * null instead of injecting null.
     */
    public static RequestInfo provideRequestInfo(ModuleProvider moduleProvider) {
        RequestInfo requestInfo = moduleProvider.requestInfo;
        Logger.checkNotNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        return requestInfo;
    }

    @Override
    public final Object get() {
        return provideRequestInfo(this.provider);
    }

}
