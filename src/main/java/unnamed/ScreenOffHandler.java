package unnamed;

/**
 * Screen turned off while easy connect watches apps: an easy-connect overlay still shown is taken
 * down (the foreground app can no longer be seen).
 */
public final class ScreenOffHandler {
    private ScreenOffHandler() {
    }

    public static void onScreenOff() {
        ConnectOverlayController.getInstance().updateOverlay();
    }
}
