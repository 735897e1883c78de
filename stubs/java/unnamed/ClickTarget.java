// Stand-in for the ad SDK's click target whose static handler ClickHandler calls (an internal of
// the bundled ad library that no registry serves). A click does nothing here.
package unnamed;

public class ClickTarget {
    public static void handleClick(ClickTarget owner) {
    }
}
