package unnamed;

/**
 * Posted (EventBus) when the stored region list may have changed, as after the home screen's
 * start-up load; refresh asks the connect page to rebuild its location list.
 */
public class RegionsRefreshEvent {
    public boolean refresh;
}
