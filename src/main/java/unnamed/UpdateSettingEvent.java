package unnamed;

/**
 * Posted (EventBus) after the home screen's start-up loading: user info and regions are updated.
 */
public class UpdateSettingEvent {
    public boolean updated;
}
