/*
 * Supplies DefaultClientAdapter and DefaultClientProvider as the concrete results of
 * ComponentFactory.Factory's two abstract creation hooks.
 */
package unnamed;

public final class ClientFactory2 extends ComponentFactory.Factory
{
    @Override
    public final ClientAdapter createAdapter()
    {
        return new DefaultClientAdapter();
    }

    @Override
    public final BaseClientProvider createProvider()
    {
        return new DefaultClientProvider();
    }
}
