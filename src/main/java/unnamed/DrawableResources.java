/*
 * Maps drawable names to fixed int identifiers. The class holds only static final int fields, each
 * paired with one name, and has no behaviour. Other code passes these ints wherever a drawable
 * identifier is expected. All fields except one are compile-time constants; the odd one is set in
 * the static block.
 */
package unnamed;

public final class DrawableResources {
    

    /**
     * These values are compile-time constants, so the compiler copies them into any class that
     * uses them. After a change, callers must be recompiled or they keep the old number.
     */
    public final static int notification_bg = 2131231369;
    public final static int notification_bg_low = 2131231370;
    public final static int notification_bg_low_normal = 2131231371;
    public final static int notification_bg_low_pressed = 2131231372;
    public final static int notification_bg_normal = 2131231373;
    public final static int notification_bg_normal_pressed = 2131231374;
    public final static int notification_icon_background = 2131231375;

    /**
     * Within this group the values rise by one per entry but skip some numbers. Each field holds a
     * different value, so any two names can be told apart by their ints.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230730;
    public final static int abc_action_bar_item_background_material = 2131230731;
    public final static int abc_btn_borderless_material = 2131230732;
    public final static int abc_btn_check_material = 2131230733;
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public final static int abc_btn_colored_material = 2131230736;
    public final static int abc_btn_default_mtrl_shape = 2131230737;
    public final static int abc_btn_radio_material = 2131230738;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public final static int abc_cab_background_internal_bg = 2131230743;
    public final static int abc_cab_background_top_material = 2131230744;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230745;
    public final static int abc_control_background_material = 2131230746;
    public final static int abc_dialog_material_background = 2131230747;
    public final static int abc_edit_text_material = 2131230748;
    public final static int abc_ic_ab_back_material = 2131230749;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public final static int abc_ic_clear_material = 2131230751;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public final static int abc_ic_go_search_api_material = 2131230753;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public final static int abc_ic_menu_overflow_material = 2131230756;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public final static int abc_ic_search_api_material = 2131230760;
    public final static int abc_ic_star_black_16dp = 2131230762;
    public final static int abc_ic_star_black_36dp = 2131230763;
    public final static int abc_ic_star_black_48dp = 2131230764;
    public final static int abc_ic_star_half_black_16dp = 2131230765;
    public final static int abc_ic_star_half_black_36dp = 2131230766;
    public final static int abc_ic_star_half_black_48dp = 2131230767;
    public final static int abc_ic_voice_search_api_material = 2131230768;
    public final static int abc_item_background_holo_dark = 2131230769;
    public final static int abc_item_background_holo_light = 2131230770;
    public final static int abc_list_divider_mtrl_alpha = 2131230772;
    public final static int abc_list_focused_holo = 2131230773;
    public final static int abc_list_longpressed_holo = 2131230774;
    public final static int abc_list_pressed_holo_dark = 2131230775;
    public final static int abc_list_pressed_holo_light = 2131230776;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230777;
    public final static int abc_list_selector_background_transition_holo_light = 2131230778;
    public final static int abc_list_selector_disabled_holo_dark = 2131230779;
    public final static int abc_list_selector_disabled_holo_light = 2131230780;
    public final static int abc_list_selector_holo_dark = 2131230781;
    public final static int abc_list_selector_holo_light = 2131230782;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230783;
    public final static int abc_popup_background_mtrl_mult = 2131230784;
    public final static int abc_ratingbar_indicator_material = 2131230785;
    public final static int abc_ratingbar_material = 2131230786;
    public final static int abc_ratingbar_small_material = 2131230787;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230788;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230791;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230792;
    public final static int abc_seekbar_thumb_material = 2131230793;
    public final static int abc_seekbar_tick_mark_material = 2131230794;
    public final static int abc_seekbar_track_material = 2131230795;
    public final static int abc_spinner_mtrl_am_alpha = 2131230796;
    public final static int abc_spinner_textfield_background_material = 2131230797;
    public final static int abc_switch_thumb_material = 2131230798;
    public final static int abc_switch_track_mtrl_alpha = 2131230799;
    public final static int abc_tab_indicator_material = 2131230800;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230801;
    public final static int abc_text_cursor_material = 2131230802;
    public final static int abc_text_select_handle_left_mtrl_dark = 2131230803;
    public final static int abc_text_select_handle_left_mtrl_light = 2131230804;
    public final static int abc_text_select_handle_middle_mtrl_dark = 2131230805;
    public final static int abc_text_select_handle_middle_mtrl_light = 2131230806;
    public final static int abc_text_select_handle_right_mtrl_dark = 2131230807;
    public final static int abc_text_select_handle_right_mtrl_light = 2131230808;
    public final static int abc_textfield_activated_mtrl_alpha = 2131230809;
    public final static int abc_textfield_default_mtrl_alpha = 2131230810;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230811;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230812;
    public final static int abc_textfield_search_material = 2131230813;
    /**
     * Every field in this block is a compile-time constant and can be used as a case label in a
     * switch statement.
     */
    public final static int abc_vector_test = 2131230814;
    public final static int avd_hide_password = 2131230850;
    public final static int avd_show_password = 2131230851;
    public final static int design_bottom_navigation_item_background = 2131230980;
    public final static int design_fab_background = 2131230981;
    public final static int design_ic_visibility = 2131230982;
    public final static int design_ic_visibility_off = 2131230983;
    public final static int design_password_eye = 2131230984;
    public final static int design_snackbar_background = 2131230985;
    public final static int item_background = 2131231323;
    public final static int navigation_empty_icon = 2131231363;
    public final static int notification_action_background = 2131231367;
    /**
     * Declared blank and set in the static initializer, so this field is not a compile-time
     * constant. It cannot serve as a switch case label, it is not copied into calling classes, and
     * reading it first initializes this class.
     */
    public final static int notification_background;
    public final static int notification_template_icon_bg = 2131231378;
    public final static int notification_template_icon_low_bg = 2131231379;
    public final static int notification_tile_bg = 2131231380;
    public final static int notify_panel_notification_icon_bg = 2131231381;

    static {
        // Runs once, when the class is initialized. Any read of notification_background after that
        // sees this value.
        notification_background = 2131231368;
    }
}
