/*
 * Holds named integer identifiers as public static final int fields that other code reads by field
 * name. Within each name prefix the values run consecutively; for example, the seven compat_
 * entries span 2131165332 to 2131165338.
 */
package unnamed;

public final class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131165332;
    public static final int compat_button_inset_vertical_material = 2131165333;
    public static final int compat_button_padding_horizontal_material = 2131165334;
    public static final int compat_button_padding_vertical_material = 2131165335;
    public static final int compat_control_corner_material = 2131165336;
    public static final int compat_notification_large_icon_max_height = 2131165337;
    public static final int compat_notification_large_icon_max_width = 2131165338;
    /**
     * These three are blank finals assigned in the static block, so they are not compile-time
     * constants. javac does not inline them into callers, each read goes through the field at run
     * time, and they cannot serve as switch case labels.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    /**
     * This group runs from 2131165433 to 2131165435, and the notification_ group below runs from
     * 2131165643 to 2131165657.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165433;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165434;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165435;
    public static final int notification_action_icon_size = 2131165643;
    public static final int notification_action_text_size = 2131165644;
    public static final int notification_big_circle_margin = 2131165645;
    public static final int notification_content_margin_start = 2131165646;
    public static final int notification_large_icon_height = 2131165647;
    public static final int notification_large_icon_width = 2131165648;
    public static final int notification_main_column_padding_top = 2131165649;
    public static final int notification_media_narrow_margin = 2131165650;
    public static final int notification_right_icon_size = 2131165651;
    public static final int notification_right_side_padding_top = 2131165652;
    public static final int notification_small_icon_background_padding = 2131165653;
    public static final int notification_small_icon_size_as_large = 2131165654;
    public static final int notification_subtext_size = 2131165655;
    public static final int notification_top_pad = 2131165656;
    public static final int notification_top_pad_large_text = 2131165657;

    static {
        // Runs once when the class is initialized and continues the consecutive run 2131165412 to
        // 2131165414 in declaration order.
        fastscroll_default_thickness = 2131165412;
        fastscroll_margin = 2131165413;
        fastscroll_minimum_range = 2131165414;
    }
}
