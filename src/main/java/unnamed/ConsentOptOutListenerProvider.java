/*
 * Dagger factory that builds a new ConsentOptOutListener on each get, passing it whatever
 * ConsentState the injected provider supplies at that moment.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConsentOptOutListenerProvider implements Factory {
    public final Provider<ConsentState> provider;

    public ConsentOptOutListenerProvider(Provider<ConsentState> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new ConsentOptOutListener(this.provider.get());
    }
}
