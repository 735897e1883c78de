package unnamed;

public final class AppOpenAdIdProvider implements ProviderFactory {
    public static final AppOpenAdIdProvider instance = new AppOpenAdIdProvider();

    @Override
    public final Object get() {
        // Always supplies the fixed key "app_open_ad".
        ArrayUtil.checkNotNull("app_open_ad", "Cannot return null from a non-@Nullable @Provides method");
        return "app_open_ad";
    }
}
