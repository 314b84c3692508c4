/*
 * Holds fixed integer resource identifiers for drawables, each reachable by name. All values are
 * compile-time constants except three, which are assigned in the static initializer. Those three
 * are not constant expressions, so switch labels and annotation values cannot use them, and the
 * compiler does not inline them into other classes the way it does the rest.
 */
package unnamed;

public final class SdkDrawableIds {
    /**
     * The ids rise in the same order as the names run alphabetically, from here through
     * share_normal_state, with gaps between some neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230730;
    public static final int abc_btn_borderless_material = 2131230732;
    public static final int abc_btn_check_material = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_mtrl_alpha = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230769;
    public static final int abc_item_background_holo_light = 2131230770;
    public static final int abc_list_divider_mtrl_alpha = 2131230772;
    public static final int abc_list_focused_holo = 2131230773;
    public static final int abc_list_longpressed_holo = 2131230774;
    public static final int abc_list_pressed_holo_dark = 2131230775;
    public static final int abc_list_pressed_holo_light = 2131230776;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230777;
    public static final int abc_list_selector_background_transition_holo_light = 2131230778;
    public static final int abc_list_selector_disabled_holo_dark = 2131230779;
    public static final int abc_list_selector_disabled_holo_light = 2131230780;
    public static final int abc_list_selector_holo_dark = 2131230781;
    public static final int abc_list_selector_holo_light = 2131230782;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;
    public static final int abc_popup_background_mtrl_mult = 2131230784;
    public static final int abc_spinner_mtrl_am_alpha = 2131230796;
    public static final int abc_spinner_textfield_background_material = 2131230797;
    public static final int abc_switch_thumb_material = 2131230798;
    public static final int abc_switch_track_mtrl_alpha = 2131230799;
    public static final int abc_tab_indicator_material = 2131230800;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230812;
    public static final int abc_textfield_search_material = 2131230813;
    /**
     * Names without the abc prefix follow on in the same ascending order of value.
     */
    public static final int button_rounded = 2131230887;
    public static final int buy_button_clicked_state = 2131230888;
    public static final int buy_button_normal_state = 2131230889;
    public static final int circle = 2131230892;
    public static final int dialog_bg = 2131230986;
    /**
     * These three are blank finals, so Java requires each one to be assigned exactly once in the
     * static block below, or compilation fails.
     */
    public static final int ic_clear;
    public static final int ic_search;
    public static final int icon_placeholder;
    public static final int sdk_bg_shape = 2131231465;
    public static final int selector_buy_button = 2131231468;
    public static final int selector_share_background = 2131231470;
    public static final int share = 2131231475;
    public static final int share_clicked_state = 2131231477;
    public static final int share_normal_state = 2131231483;

    static {
        // These assignments run once when the class is initialized, before any other code can read
        // the three fields.
        ic_clear = 2131231125;
        ic_search = 2131231248;
        icon_placeholder = 2131231297;
    }
}
