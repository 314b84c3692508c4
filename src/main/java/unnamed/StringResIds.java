/*
 * Holds int constants named after string resources, mostly in the abc and crop_image name families
 * plus a few single entries; each value is a distinct literal, and as a static final int with a
 * constant initializer it is inlined by Java into every class that reads it.
 */
package unnamed;

public final class StringResIds {
	/**
	 * The abc values from 2131820555 to 2131820574 rise by one per line.
	 */
	public static final int abc_action_bar_home_description = 2131820555;
	public static final int abc_action_bar_up_description = 2131820556;
	public static final int abc_action_menu_overflow_description = 2131820557;
	public static final int abc_action_mode_done = 2131820558;
	public static final int abc_activity_chooser_view_see_all = 2131820559;
	public static final int abc_activitychooserview_choose_application = 2131820560;
	public static final int abc_capital_off = 2131820561;
	public static final int abc_capital_on = 2131820562;
	public static final int abc_font_family_body_1_material = 2131820563;
	public static final int abc_font_family_body_2_material = 2131820564;
	public static final int abc_font_family_button_material = 2131820565;
	public static final int abc_font_family_caption_material = 2131820566;
	public static final int abc_font_family_display_1_material = 2131820567;
	public static final int abc_font_family_display_2_material = 2131820568;
	public static final int abc_font_family_display_3_material = 2131820569;
	public static final int abc_font_family_display_4_material = 2131820570;
	public static final int abc_font_family_headline_material = 2131820571;
	public static final int abc_font_family_menu_material = 2131820572;
	public static final int abc_font_family_subhead_material = 2131820573;
	public static final int abc_font_family_title_material = 2131820574;
	/**
	 * The next value jumps to 2131820585, so the ten numbers between the two runs have no constant
	 * here; 2131820585 to 2131820593 then continue in steps of one.
	 */
	public static final int abc_search_hint = 2131820585;
	public static final int abc_searchview_description_clear = 2131820586;

	public static final int abc_searchview_description_query = 2131820587;
	public static final int abc_searchview_description_search = 2131820588;
	public static final int abc_searchview_description_submit = 2131820589;
	public static final int abc_searchview_description_voice = 2131820590;
	public static final int abc_shareactionprovider_share_with = 2131820591;
	public static final int abc_shareactionprovider_share_with_application = 2131820592;
	public static final int abc_toolbar_collapse_description = 2131820593;

	/**
	 * The crop_image menu values run from 2131820718 to 2131820724, and
	 * crop_image_activity_no_permissions, declared after them, holds 2131820717, one below the
	 * first.
	 */
	public static final int crop_image_activity_title = 2131820718;
	public static final int crop_image_menu_crop = 2131820719;
	public static final int crop_image_menu_flip = 2131820720;
	public static final int crop_image_menu_flip_horizontally = 2131820721;
	public static final int crop_image_menu_flip_vertically = 2131820722;
	public static final int crop_image_menu_rotate_left = 2131820723;
	public static final int crop_image_menu_rotate_right = 2131820724;

	public static final int crop_image_activity_no_permissions = 2131820717;
	public static final int search_menu_title = 2131820994;
	public static final int status_bar_notification_info_overflow = 2131821033;

	/**
	 * Declaration order does not follow value order: this last constant is smaller than the two
	 * declared just above it.
	 */
	public static final int pick_image_intent_chooser_title = 2131820934;
}
