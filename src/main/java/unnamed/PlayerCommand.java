package unnamed;

/** Commands to an ad video player. */
public enum PlayerCommand {
    NONE, STOP, PAUSE
}
