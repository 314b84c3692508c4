/*
 * Holds int constants named after dimension resources, grouped by the compat and notification
 * prefixes of their names; nothing here computes or reads them, and every value is a literal.
 */
package unnamed;

public final class DimenResIds {
	/**
	 * Each field is a static final int with a constant initializer, so Java inlines the value into
	 * every class that reads it; a changed number only reaches those callers once they are
	 * recompiled.
	 */
	public static final int compat_button_inset_horizontal_material = 2131165985;
	public static final int compat_button_inset_vertical_material = 2131165986;
	public static final int compat_button_padding_horizontal_material = 2131165987;
	public static final int compat_button_padding_vertical_material = 2131165988;
	public static final int compat_control_corner_material = 2131165989;

	public static final int compat_notification_large_icon_max_height = 2131165990;
	public static final int compat_notification_large_icon_max_width = 2131165991;
	/**
	 * These fifteen values run without a gap from 2131166154 to 2131166168, one per line.
	 */
	public static final int notification_action_icon_size = 2131166154;
	public static final int notification_action_text_size = 2131166155;
	public static final int notification_big_circle_margin = 2131166156;
	public static final int notification_content_margin_start = 2131166157;
	public static final int notification_large_icon_height = 2131166158;
	public static final int notification_large_icon_width = 2131166159;
	public static final int notification_main_column_padding_top = 2131166160;
	public static final int notification_media_narrow_margin = 2131166161;
	public static final int notification_right_icon_size = 2131166162;
	public static final int notification_right_side_padding_top = 2131166163;
	public static final int notification_small_icon_background_padding = 2131166164;
	public static final int notification_small_icon_size_as_large = 2131166165;
	public static final int notification_subtext_size = 2131166166;
	public static final int notification_top_pad = 2131166167;
	public static final int notification_top_pad_large_text = 2131166168;
}
