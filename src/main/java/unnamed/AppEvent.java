package unnamed;

/**
 * EventBus event carrying only a name, e.g. "event_close_myself".
 */
public class AppEvent {
    public String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
