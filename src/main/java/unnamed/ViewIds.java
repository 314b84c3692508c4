/*
 * Holds named int constants, each a compile-time constant whose value javac copies into every
 * class that references it, so changing a value here means recompiling those callers too. The
 * values are all distinct and strictly increase down the list, so any of them can serve together
 * as case labels in one switch without a duplicate-label error. The class has no methods or state
 * and serves only as a namespace for these numbers.
 */
package unnamed;

/**
 * Declared final so no subclass can add to or shadow these names; give any new entry a value
 * distinct from every other one here.
 */
public final class ViewIds {

	/**
	 * The action-prefixed entries run from 2131362114 to 2131362136 with small gaps, for example
	 * 2131362117 followed by 2131362119, so the values are not a dense sequence and one id cannot
	 * be derived from its neighbour by adding one.
	 */
	public static final int action0 = 2131362114;
	public static final int action_bar = 2131362115;
	public static final int action_bar_activity_content = 2131362116;
	public static final int action_bar_container = 2131362117;
	public static final int action_bar_root = 2131362119;
	public static final int action_bar_spinner = 2131362120;
	public static final int action_bar_subtitle = 2131362121;
	public static final int action_bar_title = 2131362122;
	public static final int action_container = 2131362123;
	public static final int action_context_bar = 2131362124;
	public static final int action_divider = 2131362125;
	public static final int action_image = 2131362126;
	public static final int action_menu_divider = 2131362127;
	public static final int action_menu_presenter = 2131362128;
	public static final int action_mode_bar = 2131362129;
	public static final int action_mode_bar_stub = 2131362130;
	public static final int action_mode_close_button = 2131362131;
	public static final int action_text = 2131362134;
	public static final int actions = 2131362135;
	public static final int activity_chooser_view_content = 2131362136;
	public static final int add = 2131362156;
	public static final int alertTitle = 2131362295;
	public static final int all = 2131362296;
	public static final int always = 2131362298;
	public static final int auto = 2131362307;
	public static final int beginning = 2131362315;
	public static final int bottom = 2131362332;
	/**
	 * The subtraction is a constant expression folded at compile time: 2131362336 - 1 gives
	 * 2131362335, which still sits above bottom (2131362332) and below the next entry, so order
	 * and distinctness hold.
	 */
	public static final int bottom_navigation_container = 2131362336 - 1;
	public static final int bottom_navigation_item_icon = 2131362337 - 1;
	public static final int bottom_navigation_item_title = 2131362338 - 1;
	public static final int bottom_navigation_notification = 2131362339 - 1;
	public static final int bottom_navigation_small_container = 2131362340 - 1;
	public static final int bottom_navigation_small_item_icon = 2131362341 - 1;
	/**
	 * The last folded entry: 2131362342 - 1 is 2131362341, which closes a contiguous run of seven
	 * values starting at 2131362335; buttonPanel resumes at 2131362401.
	 */
	public static final int bottom_navigation_small_item_title = 2131362342 - 1;
	public static final int buttonPanel = 2131362401;
	public static final int cancel_action = 2131362408;
	public static final int center = 2131362423;
	public static final int center_horizontal = 2131362426;
	public static final int center_vertical = 2131362427;
	public static final int checkbox = 2131362429;
	public static final int chronometer = 2131362443;
	public static final int clip_horizontal = 2131362446;
	public static final int clip_vertical = 2131362447;
	public static final int collapseActionView = 2131362452;
	public static final int contentPanel = 2131362479;
	public static final int custom = 2131362504;
	public static final int customPanel = 2131362505;
	public static final int decor_content_parent = 2131362523;
	public static final int default_activity_button = 2131362524;
	public static final int design_bottom_sheet = 2131362527;
	public static final int design_menu_item_action_area = 2131362528;
	public static final int design_menu_item_action_area_stub = 2131362529;
	public static final int design_menu_item_text = 2131362530;
	public static final int design_navigation_view = 2131362531;
	public static final int disableHome = 2131362535;
	public static final int edit_query = 2131362596;
	public static final int end = 2131362612;
	public static final int end_padder = 2131362613;
	public static final int enterAlways = 2131362614;
	public static final int enterAlwaysCollapsed = 2131362615;
	public static final int exitUntilCollapsed = 2131362617;
	public static final int expand_activities_button = 2131362621;
	public static final int expanded_menu = 2131362623;
	public static final int fill = 2131362631;
	public static final int fill_horizontal = 2131362632;
	public static final int fill_vertical = 2131362633;
	public static final int fixed = 2131362637;
	/**
	 * Numbering jumps here from 2131362637 for fixed to 2131362971, the widest gap in the list,
	 * while the increasing order still holds.
	 */
	public static final int home = 2131362971;
	public static final int homeAsUp = 2131362972;
	public static final int icon = 2131362978;
	public static final int icon_group = 2131362979;
	public static final int ifRoom = 2131362984;
	public static final int image = 2131362986;
	public static final int info = 2131363059;
	public static final int item_touch_helper_previous_elevation = 2131363109;
	public static final int largeLabel = 2131363117;
	public static final int left = 2131363135;
	/**
	 * line1 and line3 hold consecutive values, 2131363139 and 2131363140, so the numbers follow
	 * list position, not the digits in the names.
	 */
	public static final int line1 = 2131363139;
	public static final int line3 = 2131363140;
	public static final int listMode = 2131363157;
	public static final int list_item = 2131363159;
	public static final int masked = 2131363223;
	public static final int media_actions = 2131363226;
	public static final int middle = 2131363234;
	public static final int mini = 2131363235;
	public static final int multiply = 2131363242;
	public static final int navigation_header_container = 2131363285;
	public static final int never = 2131363290;
	public static final int none = 2131363319;
	public static final int normal = 2131363320;
	public static final int notification_background = 2131363332;
	public static final int notification_main_column = 2131363333;
	public static final int notification_main_column_container = 2131363334;
	public static final int parallax = 2131363386;
	public static final int parentPanel = 2131363390;
	public static final int pin = 2131363410;
	public static final int progress_circular = 2131363440;
	public static final int progress_horizontal = 2131363442;
	public static final int radio = 2131363451;
	public static final int right = 2131363492;
	public static final int right_icon = 2131363494;
	public static final int right_side = 2131363495;
	/**
	 * The entries from screen through scrollable take six consecutive values, 2131363510 to
	 * 2131363515.
	 */
	public static final int screen = 2131363510;
	public static final int scroll = 2131363511;
	public static final int scrollIndicatorDown = 2131363512;
	public static final int scrollIndicatorUp = 2131363513;
	public static final int scrollView = 2131363514;
	public static final int scrollable = 2131363515;
	/**
	 * The search entries run from 2131363517 to 2131363522, skip to 2131363528 at search_mag_icon,
	 * and then continue without gaps to 2131363531.
	 */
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
	public static final int smallLabel = 2131363566;
	public static final int snackbar_action = 2131363567;
	public static final int snackbar_text = 2131363568;
	public static final int snap = 2131363569;
	public static final int spacer = 2131363593;
	public static final int split_action_bar = 2131363595;
	/**
	 * src_atop, src_in and src_over are consecutive at 2131363599, 2131363600 and 2131363601.
	 */
	public static final int src_atop = 2131363599;
	public static final int src_in = 2131363600;
	public static final int src_over = 2131363601;
	public static final int start = 2131363604;
	public static final int status_bar_latest_event_content = 2131363607;
	public static final int submenuarrow = 2131363617;
	public static final int submit_area = 2131363618;
	public static final int tabMode = 2131363626;
	public static final int text = 2131363636;
	public static final int text2 = 2131363638;
	public static final int textSpacerNoButtons = 2131363641;
	public static final int textSpacerNoTitle = 2131363642;
	/**
	 * Values jump from 2131363642 for textSpacerNoTitle to 2131363709 here, and again to
	 * 2131363742 for textinput_counter.
	 */
	public static final int text_input_password_toggle = 2131363709;
	public static final int textinput_counter = 2131363742;
	public static final int textinput_error = 2131363743;
	public static final int time = 2131363748;
	public static final int title = 2131363749;
	public static final int titleDividerNoCustom = 2131363750;
	public static final int title_template = 2131363752;
	public static final int top = 2131363759;
	public static final int topPanel = 2131363760;
	public static final int touch_outside = 2131363779;
	/**
	 * transition_current_scene and transition_scene_layoutid_cache differ by three, at 2131363801
	 * and 2131363804.
	 */
	public static final int transition_current_scene = 2131363801;
	public static final int transition_scene_layoutid_cache = 2131363804;
	public static final int up = 2131363872;
	public static final int useLogo = 2131363882;
	public static final int view_offset_helper = 2131363898;
	public static final int visible = 2131363908;
	public static final int withText = 2131363933;
	/**
	 * The largest value, 2131363936, is still below Integer.MAX_VALUE (2147483647), so every
	 * constant fits in an int; a literal past that limit would fail to compile as an int.
	 */
	public static final int wrap_content = 2131363936;
}
