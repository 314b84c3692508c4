/*
 * Holds a fixed table of named int constants in a final class whose fields are all public static
 * final, so callers read them by name and none can change at run time. Most fields are constant
 * expressions, which javac copies into every class that reads them. Changing such a value
 * therefore means recompiling those classes too. text_size_10sp and text_size_12sp are the
 * exception: they have no initializer, are assigned in the static block, and are read from this
 * class at run time.
 */
package unnamed;

public final class ResourceDimens {
    /**
     * Values rise in name order but skip integers, as 2131165845 followed by 2131165847 shows. No
     * constant can be derived from its neighbour, so refer to each one by name.
     */
    public static final int abc_action_bar_content_inset_material = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165847;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165852;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165853;
    public static final int abc_action_bar_stacked_max_height = 2131165854;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165855;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165856;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165857;
    public static final int abc_action_button_min_height_material = 2131165858;
    public static final int abc_action_button_min_width_material = 2131165859;
    public static final int abc_action_button_min_width_overflow_material = 2131165860;
    public static final int abc_alert_dialog_button_bar_height = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165863;
    public static final int abc_button_inset_vertical_material = 2131165864;
    public static final int abc_button_padding_horizontal_material = 2131165865;
    public static final int abc_button_padding_vertical_material = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165868;
    public static final int abc_control_corner_material = 2131165869;
    public static final int abc_control_inset_material = 2131165870;
    public static final int abc_control_padding_material = 2131165871;
    public static final int abc_dialog_min_width_major = 2131165879;
    public static final int abc_dialog_min_width_minor = 2131165880;
    public static final int abc_dialog_padding_material = 2131165881;
    public static final int abc_dialog_padding_top_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165884;
    public static final int abc_disabled_alpha_material_light = 2131165885;
    public static final int abc_dropdownitem_icon_width = 2131165886;
    public static final int abc_dropdownitem_text_padding_left = 2131165887;
    public static final int abc_dropdownitem_text_padding_right = 2131165888;
    public static final int abc_edit_text_inset_bottom_material = 2131165889;
    public static final int abc_edit_text_inset_horizontal_material = 2131165890;
    public static final int abc_edit_text_inset_top_material = 2131165891;
    public static final int abc_floating_window_z = 2131165892;
    public static final int abc_list_item_padding_horizontal_material = 2131165893;
    public static final int abc_panel_menu_list_width = 2131165894;
    public static final int abc_search_view_preferred_width = 2131165897;
    public static final int abc_switch_padding = 2131165901;
    public static final int abc_text_size_body_1_material = 2131165902;
    public static final int abc_text_size_body_2_material = 2131165903;
    public static final int abc_text_size_button_material = 2131165904;
    public static final int abc_text_size_caption_material = 2131165905;
    public static final int abc_text_size_display_1_material = 2131165906;
    public static final int abc_text_size_display_2_material = 2131165907;
    public static final int abc_text_size_display_3_material = 2131165908;
    public static final int abc_text_size_display_4_material = 2131165909;
    public static final int abc_text_size_headline_material = 2131165910;
    public static final int abc_text_size_large_material = 2131165911;
    public static final int abc_text_size_medium_material = 2131165912;
    public static final int abc_text_size_menu_material = 2131165914;
    public static final int abc_text_size_small_material = 2131165915;
    public static final int abc_text_size_subhead_material = 2131165916;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165917;
    public static final int abc_text_size_title_material = 2131165918;
    public static final int abc_text_size_title_material_toolbar = 2131165919;
    public static final int bottom_gap = 2131165926;
    public static final int dimen_height_image_carousel = 2131166040;
    public static final int dimen_height_image_grid = 2131166041;
    public static final int dimen_height_search_view = 2131166042;
    public static final int dimen_merchant_logo_height = 2131166043;
    public static final int dimen_merchant_logo_width = 2131166044;
    public static final int dimen_radius_buy_button = 2131166045;
    public static final int dimen_radius_share_button = 2131166046;
    public static final int dimen_stroke_width = 2131166047;
    public static final int dimen_text_size_marquee_discounted_amount = 2131166048;
    public static final int dimen_text_size_marquee_original_amount = 2131166049;
    public static final int dimen_text_size_marquee_product_title = 2131166050;
    public static final int dimen_voucher_merchant_logo_height = 2131166051;
    public static final int dimen_voucher_merchant_logo_width = 2131166052;
    public static final int dimen_width_image_carousel = 2131166053;
    public static final int dimen_width_image_grid = 2131166054;
    public static final int disabled_alpha_material_dark = 2131166055;
    public static final int disabled_alpha_material_light = 2131166056;
    public static final int gap_large = 2131166068;
    /**
     * The four height_button_ constants pair by name with the four width_button_ constants at the
     * end of the class, covering large or small cells in landscape or portrait.
     */
    public static final int height_button_large_cell_landscape = 2131166071;
    public static final int height_button_large_cell_portrait = 2131166072;
    public static final int height_button_small_cell_landscape = 2131166073;
    public static final int height_button_small_cell_portrait = 2131166074;
    public static final int height_product_title = 2131166075;
    public static final int horizontal_item_height_with_discount = 2131166083;
    public static final int horizontal_item_height_without_discount = 2131166084;
    public static final int left_gap = 2131166092;
    public static final int margin_10dp = 2131166097;
    public static final int margin_5dp = 2131166099;
    public static final int padding_10dp = 2131166169;
    public static final int right_gap = 2131166174;
    /**
     * A blank final with no initializer is not a compile-time constant. It cannot be a switch case
     * label or an annotation value, and it is not inlined into callers.
     */
    public static final int text_size_10sp;
    /**
     * Same blank-final form as text_size_10sp; the static block below assigns it.
     */
    public static final int text_size_12sp;
    /**
     * This field is initialized inline, so unlike the two fields above it is a compile-time
     * constant.
     */
    public static final int text_size_15sp = 2131166200;
    public static final int text_size_18sp = 2131166202;
    public static final int text_size_9sp = 2131166203;
    public static final int text_size_button = 2131166204;
    public static final int top_gap = 2131166214;
    public static final int width_button_large_cell_landscape = 2131166215;
    public static final int width_button_large_cell_portrait = 2131166216;
    public static final int width_button_small_cell_landscape = 2131166217;
    public static final int width_button_small_cell_portrait = 2131166218;

    static {
        // Java requires each blank static final to be assigned exactly once in a static
        // initializer, so removing either line here fails compilation. The assignments run when
        // the class is first initialized.
        text_size_10sp = 2131166197;
        text_size_12sp = 2131166198;
    }
}
