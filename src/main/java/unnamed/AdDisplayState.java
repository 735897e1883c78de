package unnamed;

/** Display states of an ad view. */
public enum AdDisplayState {
    NONE, DISPLAYED, EXPIRED, SCRIPT_ERROR, ERROR, DISPLAYABLE, LODING
}
