/*
 * Holds named integer identifiers for dimension values as public static final int fields. The
 * fields are grouped by prefix into compat button, indicator, fast-scroll, item touch helper,
 * slider, notification and round square indicator sizes. The class has no methods, and callers
 * only read its constants.
 */
package unnamed;

public final class DimenResources {
    public static final int compat_button_inset_horizontal_material =
            2131165985;
    public static final int compat_button_inset_vertical_material =
            2131165986;
    public static final int compat_button_padding_horizontal_material =
            2131165987;
    public static final int compat_button_padding_vertical_material =
            2131165988;
    public static final int compat_control_corner_material =
            2131165989;
    /**
     * These three are blank finals assigned in the static block rather than inline, so they are
     * not compile-time constants. Other classes read them at runtime instead of copying the value
     * in, and they cannot be used as switch case labels.
     */
    public static final int default_dash_indicator_width;
    public static final int default_indicator_margins;
    public static final int default_indicator_size;
    public static final int fastscroll_default_thickness =
            2131166064;
    public static final int fastscroll_margin =
            2131166065;
    public static final int fastscroll_minimum_range =
            2131166066;
    public static final int item_touch_helper_max_drag_scroll_per_frame =
            2131166087;
    public static final int item_touch_helper_swipe_escape_max_velocity =
            2131166088;
    public static final int item_touch_helper_swipe_escape_velocity =
            2131166089;
    public static final int max_slider_indicator_size =
            2131166101;
    public static final int notification_action_icon_size =
            2131166154;
    public static final int notification_action_text_size =
            2131166155;
    public static final int notification_big_circle_margin =
            2131166156;
    public static final int notification_content_margin_start =
            2131166157;
    public static final int notification_large_icon_height =
            2131166158;
    public static final int notification_large_icon_width =
            2131166159;
    public static final int notification_main_column_padding_top =
            2131166160;
    public static final int notification_media_narrow_margin =
            2131166161;
    public static final int notification_right_icon_size =
            2131166162;
    public static final int notification_right_side_padding_top =
            2131166163;
    public static final int notification_small_icon_background_padding =
            2131166164;
    public static final int notification_small_icon_size_as_large =
            2131166165;
    public static final int notification_subtext_size =
            2131166166;
    public static final int notification_top_pad =
            2131166167;
    public static final int notification_top_pad_large_text =
            2131166168;
    public static final int round_square_indicator_radius =
            2131166175;

    static {
        // Runs once when the class is initialized; each blank final must be assigned exactly once
        // here or the class does not compile.
        default_dash_indicator_width = 2131165993;
        default_indicator_margins = 2131165994;
        default_indicator_size = 2131165995;
    }
}
