package unnamed;

/**
 * EventBus event: the user's point balance after points were awarded or bought.
 */
public class PointsAwardedEvent {
    public int points;
}
