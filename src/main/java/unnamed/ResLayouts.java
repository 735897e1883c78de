/*
 * Copies twelve layout ids from the generated R class into public constants, so the ad screens'
 * layouts can be named through this class instead of R. The fields are set from R when this class
 * loads, so they hold whatever ids R assigns in the build that includes it.
 */
package unnamed;

/** The ad SDK's layouts. */
public final class ResLayouts {
    public static final int activity_app_web = R.layout.activity_app_web;
    public static final int activity_brand_detail_image_s = R.layout.activity_brand_detail_image_s;
    public static final int activity_brand_detail_video_s = R.layout.activity_brand_detail_video_s;
    public static final int activity_brand_feeditem_video_s = R.layout.activity_brand_feeditem_video_s;
    public static final int activity_iab_interstitial = R.layout.activity_iab_interstitial;
    public static final int brand_stream_horizontal_video = R.layout.brand_stream_horizontal_video;
    public static final int cm_activity_brand_incentive_video = R.layout.cm_activity_brand_incentive_video;
    public static final int cm_activity_new_screen_video = R.layout.cm_activity_new_screen_video;
    public static final int cm_activity_picks_interstitial = R.layout.cm_activity_picks_interstitial;
    public static final int cm_activity_video_detail = R.layout.cm_activity_video_detail;
    public static final int cm_banner_mid = R.layout.cm_banner_mid;
    public static final int cm_banner_smail = R.layout.cm_banner_smail;
}
