package unnamed;

/**
 * A screen that tells which of its views pad for translucent system bars.
 */
public interface ActivityContentHost {
    int[] getFitsSystemViewIds();

    boolean isTranslucentNavigation();

    boolean isTranslucentStatus();
}
