/*
 * Collects view ids from the generated R.id class as static int constants under one final class
 * with no behaviour. Each field copies its R.id counterpart when the class initialises, so the
 * values follow whatever the resource build assigns. The two equal the same id, and code comparing
 * ids can use either name. The set covers text lines, icons, action entries, time fields, layout
 * columns and several tag ids.
 */
package unnamed;

import com.brirora.R;

public final class NotificationIds {

    /**
     * No number is fixed here; compare ids against these names, not against literal values.
     */
    public static final int blocking = R.id.blocking;
    public static final int async = R.id.async;
    public static final int forever = R.id.forever;
    public static final int chronometer = R.id.chronometer;
    public static final int action_container = R.id.action_container;
    public static final int action_text = R.id.action_text;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int normal = R.id.normal;
    /**
     * Like the other entries, this and action_image are resolved from R.id and follow
     * resource changes.
     */
    public static final int icon_group = R.id.icon_group;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int italic = R.id.italic;
    public static final int title = R.id.title;
    public static final int info = R.id.info;
    public static final int actions = R.id.actions;
    public static final int action_image = R.id.action_image;
    public static final int time = R.id.time;
    public static final int notification_background = R.id.notification_background;
    public static final int action_divider = R.id.action_divider;
    public static final int icon = R.id.icon;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
}
