/*
 * Holds named int ids as static constants, one per name, for code that refers to views by these
 * names. Most values are compile-time constants; four are blank finals set in the static block.
 * Names are in alphabetical order and the values rise strictly in the same order, the four late
 * ones included, so no two names share a value.
 */
package unnamed;

/**
 * Final with only static members, so the constants are read through the class and it can't be
 * subclassed.
 */
public final class ViewIds4
{
    /**
     * Constants initialized in their declaration are inlined by javac into any class that reads
     * them, so changing a value here only reaches callers once they are recompiled.
     */
    public static final int action0 = 2131362114;
    public static final int action_bar = 2131362115;
    public static final int action_bar_activity_content = 2131362116;
    public static final int action_bar_container = 2131362117;
    public static final int action_bar_root = 2131362119;
    public static final int action_bar_spinner = 2131362120;
    public static final int action_bar_subtitle = 2131362121;
    public static final int action_bar_title = 2131362122;
    public static final int action_context_bar = 2131362124;
    public static final int action_divider = 2131362125;
    public static final int action_menu_divider = 2131362127;
    public static final int action_menu_presenter = 2131362128;
    public static final int action_mode_bar = 2131362129;
    public static final int action_mode_bar_stub = 2131362130;
    public static final int action_mode_close_button = 2131362131;
    public static final int activity_chooser_view_content = 2131362136;
    public static final int alertTitle = 2131362295;
    public static final int always = 2131362298;
    public static final int beginning = 2131362315;
    public static final int buttonPanel = 2131362401;
    public static final int cancel_action = 2131362408;
    public static final int checkbox = 2131362429;
    public static final int chronometer = 2131362443;
    /**
     * Blank final: it has no initializer, so the static block must assign it exactly once or
     * compilation fails.
     */
    public static final int close;
    public static final int collapseActionView = 2131362452;
    public static final int contentPanel = 2131362479;
    public static final int custom = 2131362504;
    public static final int customPanel = 2131362505;
    public static final int decor_content_parent = 2131362523;
    public static final int default_activity_button = 2131362524;
    /**
     * Blank final like close; assigned in the static block.
     */
    public static final int dialog_border;
    public static final int disableHome = 2131362535;
    public static final int edit_query = 2131362596;
    public static final int end = 2131362612;
    public static final int end_padder = 2131362613;
    public static final int expand_activities_button = 2131362621;
    public static final int expanded_menu = 2131362623;
    public static final int home = 2131362971;
    public static final int homeAsUp = 2131362972;
    public static final int icon = 2131362978;
    public static final int ifRoom = 2131362984;
    public static final int image = 2131362986;
    public static final int info = 2131363059;
    /**
     * line1 and line3 hold consecutive values; there is no line2 in this list.
     */
    public static final int line1 = 2131363139;
    public static final int line3 = 2131363140;
    public static final int listMode = 2131363157;
    public static final int list_item = 2131363159;
    /**
     * Blank final; its value comes from the static block, not this declaration.
     */
    public static final int main_webview;
    public static final int media_actions = 2131363226;
    public static final int middle = 2131363234;
    public static final int multiply = 2131363242;
    public static final int never = 2131363290;
    public static final int none = 2131363319;
    public static final int normal = 2131363320;
    public static final int parentPanel = 2131363390;
    public static final int progress_circular = 2131363440;
    public static final int progress_horizontal = 2131363442;
    public static final int radio = 2131363451;
    public static final int screen = 2131363510;
    public static final int scrollView = 2131363514;
    public static final int search_badge = 2131363517;
    public static final int search_bar = 2131363518;
    public static final int search_button = 2131363519;
    public static final int search_close_btn = 2131363520;
    public static final int search_edit_frame = 2131363521;
    public static final int search_go_btn = 2131363522;
    public static final int search_mag_icon = 2131363528;
    public static final int search_plate = 2131363529;
    public static final int search_src_text = 2131363530;
    public static final int search_voice_btn = 2131363531;
    public static final int select_dialog_listview = 2131363537;
    public static final int shortcut = 2131363554;
    public static final int showCustom = 2131363555;
    public static final int showHome = 2131363556;
    public static final int showTitle = 2131363557;
    public static final int split_action_bar = 2131363595;
    public static final int src_atop = 2131363599;
    public static final int src_in = 2131363600;
    public static final int src_over = 2131363601;
    public static final int status_bar_latest_event_content = 2131363607;
    public static final int submit_area = 2131363618;
    public static final int tabMode = 2131363626;
    public static final int text = 2131363636;
    public static final int text2 = 2131363638;
    public static final int textSpacerNoButtons = 2131363641;
    public static final int time = 2131363748;
    public static final int title = 2131363749;
    public static final int title_template = 2131363752;
    public static final int topPanel = 2131363760;
    /**
     * Blank final; being no constant expression, it can't serve as a switch case label.
     */
    public static final int unsubscribe_webview;
    public static final int up = 2131363872;
    public static final int useLogo = 2131363882;
    public static final int withText = 2131363933;
    public static final int wrap_content = 2131363936;

    // Assigned here so these ids are not compile-time constants.
    static {
        // Because these four are not constant expressions, callers read them at run time, which
        // triggers class initialization, and they can't be used as switch case labels or
        // annotation values.
        close = 2131362448;
        dialog_border = 2131362532;
        main_webview = 2131363222;
        unsubscribe_webview = 2131363871;
    }
}
