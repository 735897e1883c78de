/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods and
 * no mutable state. Most fields get their value in the declaration, which makes them compile-time
 * constants. The rest are blank finals filled in by the static initializer at the end, so code
 * that reads those gets them from this class at run time, and that read initializes the class.
 * Callers only read fields, so no call order is needed.
 */
package unnamed;

/**
 * The class is final, so no subclass can add or shadow identifiers. No constructor is written, so
 * Java supplies a default one, but every member is static and an instance carries nothing.
 */
public final class ViewIds {
   /**
    * Blank final: its value comes only from the static initializer below, and Java rejects the
    * class if that block assigns it zero times or twice. Because it is not a constant variable, a
    * class that uses it reads it here at run time, and that read triggers this class's
    * initialization.
    */
   public static final int ac_container;
   /**
    * Constant variable: a class that uses it stores 2131296318 when that class is compiled.
    * Editing the number here does not reach that class until it is rebuilt too, whereas a change
    * to a blank final such as ac_container is picked up at run time.
    */
   public static final int action_container = 2131296318;
   public static final int action_divider = 2131296320;
   public static final int action_image = 2131296321;
   public static final int action_text = 2131296327;
   public static final int actions = 2131296328;
   public static final int app_download_info = 2131296365;
   public static final int async = 2131296378;
   public static final int background_image_overlay = 2131296386;
   public static final int background_image_view = 2131296387;
   public static final int blocking = 2131296406;
   public static final int brand_back;
   public static final int brand_image_root_view = 2131296412;
   public static final int brand_news_webview;
   public static final int brand_replay_button;
   public static final int brand_replay_layout;
   public static final int brand_replay_text = 2131296416;
   public static final int brand_vc_button_learn_more = 2131296417;
   public static final int brand_vc_button_mute_unmute = 2131296418;
   public static final int brand_vc_button_seconds = 2131296419;
   public static final int brand_vc_mp4_viewer = 2131296420;
   public static final int brand_vc_mp4_viewer_container = 2131296421;
   public static final int brand_vc_mp4_viewer_cover = 2131296422;
   public static final int brand_vc_mp4_viewer_shadow = 2131296423;
   public static final int brand_vc_progress_bar = 2131296424;
   public static final int brand_vc_replay_button = 2131296425;
   public static final int brand_vc_replay_layout = 2131296426;
   public static final int brand_vc_sponsored_view = 2131296427;
   /**
    * The two kinds side by side: browser_close is blank and set to 2131296433 in the static block,
    * while button_skip holds 2131296455 in its declaration. Reading button_skip alone does not run
    * the static block, but reading browser_close does.
    */
   public static final int browser_close;
   public static final int btn_calltoaction;
   public static final int button_learn_more;
   public static final int button_mute_unmute;
   public static final int button_seconds;
   public static final int button_skip = 2131296455;
   public static final int chronometer = 2131296515;
   public static final int close_button;
   public static final int close_layout;
   public static final int cm_icon;
   public static final int common_ad_container = 2131296528;
   public static final int common_ad_root = 2131296529;
   public static final int cover_image_container = 2131296583;
   public static final int cover_top = 2131296584;
   public static final int feed_item_image_view;
   public static final int forever = 2131296696;
   public static final int framelayout = 2131296698;
   public static final int full_screen_brand_root_view = 2131296701;
   public static final int full_screen_root_view = 2131296702;
   public static final int full_screen_video_container = 2131296703;
   public static final int icon = 2131296724;
   public static final int icon_group = 2131296727;
   public static final int img_icon;
   public static final int img_layer = 2131296746;
   public static final int img_mainbackground;
   public static final int include_layout = 2131296748;
   public static final int info = 2131296750;
   public static final int italic = 2131296772;
   public static final int item_rating = 2131296774;
   public static final int iv_close;
   public static final int iv_cover_image;
   public static final int iv_icon;
   public static final int iv_icon_layout = 2131296781;
   public static final int iv_replay = 2131296782;
   public static final int jump_to_main = 2131296783;
   public static final int learn_more;
   public static final int learn_more_full;
   /**
    * Paired with learn_more_portrait. learn_more and learn_more_full above are blank finals, set
    * in the static block to 2131296793 and 2131296794. Moving a value from one style to the other
    * changes whether callers see an edit without being recompiled.
    */
   public static final int learn_more_landscape = 2131296795;
   public static final int learn_more_portrait = 2131296796;
   public static final int line1 = 2131296800;
   public static final int line3 = 2131296801;
   public static final int ll_ad_body_inner;
   public static final int ll_ad_container;
   public static final int ll_parentGroup;
   public static final int loading_cicle;
   public static final int main_container = 2131296819;
   public static final int mp4_viewer = 2131296840;
   public static final int mp4player_container;
   public static final int native_cta = 2131296864;
   public static final int native_des = 2131296865;
   public static final int native_icon_image = 2131296866;
   public static final int native_main_image = 2131296867;
   public static final int native_outer_view = 2131296868;
   public static final int native_title = 2131296869;
   public static final int normal = 2131296893;
   public static final int notification_background = 2131296909;
   public static final int notification_main_column = 2131296910;
   public static final int notification_main_column_container = 2131296911;
   public static final int number = 2131296912;
   public static final int panel_ll = 2131296925;
   public static final int progress_layout = 2131296954;
   public static final int progressbar_Horizontal;
   public static final int right_icon = 2131296973;
   public static final int right_side = 2131296975;
   public static final int rl_contentview = 2131296977;
   public static final int rl_parent = 2131296978;
   public static final int rl_time_layout = 2131296979;
   public static final int rl_wifi_tag = 2131296980;
   public static final int root_parent;
   public static final int root_scan;
   public static final int root_view;
   public static final int seconds_view;
   public static final int sponsored_seconds_layout = 2131297082;
   public static final int sponsored_view = 2131297083;
   /**
    * Nothing in the class checks that two names hold different numbers, so a new or edited value
    * has to be compared against the whole list by hand.
    */
   public static final int text = 2131297133;
   public static final int text2 = 2131297134;
   public static final int time = 2131297153;
   public static final int title = 2131297154;
   public static final int tv_btn;
   public static final int tv_description;
   public static final int tv_download_num = 2131297185;
   public static final int tv_title;
   public static final int tv_title_layout = 2131297199;
   public static final int us_video_rootview = 2131297210;
   public static final int vast_ad = 2131297217;
   public static final int vast_ads_cm = 2131297218;
   public static final int vast_detail = 2131297219;
   public static final int vast_img_close_landscape = 2131297220;
   public static final int vast_img_close_portrait = 2131297221;
   public static final int vast_img_volume;
   public static final int vast_img_volume_landscape = 2131297223;
   public static final int vast_img_volume_portrait = 2131297224;
   public static final int vast_install = 2131297225;
   public static final int vast_rootView = 2131297226;
   public static final int vast_small_ad = 2131297227;
   public static final int vast_small_aspect_ratio = 2131297228;
   public static final int vast_small_view_close = 2131297229;
   public static final int vast_small_view_root = 2131297230;
   public static final int vast_time_sec = 2131297231;
   public static final int vast_time_sec_tag = 2131297232;
   public static final int vast_video_view_container = 2131297233;
   public static final int vast_watch_again = 2131297234;
   public static final int vast_wifi_tag = 2131297235;
   public static final int vertical_image_container = 2131297237;
   public static final int vertical_line = 2131297238;
   public static final int vertical_video_root_view = 2131297239;
   public static final int video_container = 2131297240;
   public static final int video_cta = 2131297241;
   public static final int video_desc = 2131297242;
   public static final int video_full_screen = 2131297243;
   public static final int video_full_screen_progress = 2131297244;
   public static final int video_icon_image = 2131297245;
   public static final int video_title = 2131297246;
   /**
    * Another blank final. When you add one, also add exactly one assignment for it to the static
    * block, or the class does not compile.
    */
   public static final int wait_progressbar;
   public static final int web_view_layout = 2131297265;
   public static final int webview;
   public static final int webview_title;
   public static final int webview_url;
   public static final int wifi_time_divider_line = 2131297280;

   static {
      // Runs once, when the class is first initialized and before any blank final can be read. No
      // assignment depends on another field, so the order of these lines does not change any
      // result. Each right-hand side must fit in an int, since every field is typed int.
      ac_container = 2131296268;
      root_scan = 2131296984;
      btn_calltoaction = 2131296435;
      mp4player_container = 2131296841;
      img_mainbackground = 2131296747;
      feed_item_image_view = 2131296675;
      cm_icon = 2131296526;
      tv_title = 2131297198;
      iv_cover_image = 2131296779;
      ll_ad_container = 2131296806;
      iv_close = 2131296778;
      ll_ad_body_inner = 2131296805;
      ll_parentGroup = 2131296808;
      img_icon = 2131296745;
      tv_description = 2131297183;
      tv_btn = 2131297181;
      vast_img_volume = 2131297222;
      learn_more_full = 2131296794;
      learn_more = 2131296793;
      close_layout = 2131296524;
      loading_cicle = 2131296809;
      close_button = 2131296522;
      iv_icon = 2131296780;
      webview = 2131297266;
      progressbar_Horizontal = 2131296955;
      wait_progressbar = 2131297262;
      webview_title = 2131297267;
      browser_close = 2131296433;
      webview_url = 2131297268;
      brand_news_webview = 2131296413;
      brand_replay_layout = 2131296415;
      brand_replay_button = 2131296414;
      brand_back = 2131296411;
      seconds_view = 2131297022;
      root_parent = 2131296983;
      root_view = 2131296985;
      button_learn_more = 2131296452;
      button_mute_unmute = 2131296453;
      // Last of the blank-final assignments. A value written here is read at run time by any class
      // that uses button_seconds, so changing it does not require rebuilding those classes.
      button_seconds = 2131296454;
   }
}
