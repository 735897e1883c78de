package unnamed;

/**
 * A task kept in TaskRegistry.
 */
public interface RegisteredTask {
    void cancel();
}
