/*
 * Exposes the volume-off and volume-on drawable ids of R as constants.
 */
package unnamed;

/** The ad SDK's drawables. */
public final class ResDrawables {
    public static final int brand_volume_off = R.drawable.brand_volume_off;
    public static final int brand_volume_on = R.drawable.brand_volume_on;
}
