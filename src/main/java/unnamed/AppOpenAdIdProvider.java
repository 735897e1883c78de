/*
 * Dagger factory held as a single shared instance whose get() always returns the constant ad
 * format key "app_open_ad".
 */
package unnamed;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppOpenAdIdProvider implements Factory {
    public static final AppOpenAdIdProvider instance = new AppOpenAdIdProvider();

    @Override
    public final Object get() {
        // The value checked is a literal, so this null check can never fail.
        Preconditions.checkNotNull("app_open_ad", "Cannot return null from a non-@Nullable @Provides method");
        return "app_open_ad";
    }
}
