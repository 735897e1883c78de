package unnamed;

public final class TaskClientSignalProvider implements ValueFactory {
    public final ValueSource<TaskClient> provider;

    public TaskClientSignalProvider(ValueSource<TaskClient> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new TaskClientSignal(this.provider.get());
    }
}
