package unnamed;

/** Registration for connection state callbacks (ConnectionServiceProxy). */
public interface ConnectionEventSource {
    void addListener(StatusCallback listener);

    void removeListener(StatusCallback listener);
}
