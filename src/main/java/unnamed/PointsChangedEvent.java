package unnamed;

/**
 * EventBus event: the user's point balance after points were spent (exchanged for data).
 */
public class PointsChangedEvent {
    public int points;
}
