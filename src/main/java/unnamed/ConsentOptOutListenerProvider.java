package unnamed;

public final class ConsentOptOutListenerProvider implements ValueFactory {
    public final ValueSource<ConsentState> provider;

    public ConsentOptOutListenerProvider(ValueSource<ConsentState> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new ConsentOptOutListener(this.provider.get());
    }
}
