package unnamed;

/** The connection's state as ConnectionInfoManager (service process) and ConnectionServiceProxy (UI) give it. */
public interface ConnectionControl {
    int getState();
}
