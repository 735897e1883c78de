package unnamed;

/**
 * Host of the floating overlay windows (ConnectOverlayController): OverlayWindowManager and
 * TouchTargetFinder work for it.
 */
public interface OverlayCallback {
}
