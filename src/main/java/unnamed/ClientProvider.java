/*
 * Supplies a new Client on every get(), built from whatever the held ClientDependencies provider
 * returns at that moment.
 */
package unnamed;
import javax.inject.Provider;

/**
 * Provides a {@link Client} instance.
 *
 * @see Client
 */
public final class ClientProvider implements Provider
{
    public final Provider<ClientDependencies> deps;

    public ClientProvider(Provider<ClientDependencies> di)
    {
        deps = di;
    }

    @Override
    public Object get()
    {
        return new Client(deps.get());
    }
}
