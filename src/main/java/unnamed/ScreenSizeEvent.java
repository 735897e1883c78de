package unnamed;

/**
 * Posted (EventBus) when the premium or trial state may have changed, e.g. after a purchase or a
 * serial activation; success tells whether it succeeded. Screens re-layout for the plan on it.
 */
public class ScreenSizeEvent {
    public final boolean success;

    public ScreenSizeEvent(boolean success) {
        this.success = success;
    }
}
