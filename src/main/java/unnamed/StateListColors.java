/*
 * Builds ColorStateLists for selectable controls from one base ColorStateList. resolveColor looks
 * up the color the base list gives for a state set, falling back to its default color.
 * createColorStateList assembles the result from those lookups. On Lollipop and later the result
 * has only a selected entry and a catch-all entry; earlier versions get one entry for each
 * combination of selected, pressed, hovered and focused.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.util.StateSet;

/**
 * Helper class for building state-dependent color state lists.
 */
public class StateListColors {

    /**
     * Evaluated once, when the class loads.
     */
    public static final boolean LOLLIPOP_OR_LATER =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed,};
    public static final int[] HOVERED_FOCUSED_STATE = {android.R.attr.state_hovered,
            android.R.attr.state_focused,};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused,};
    public static final int[] HOVERED_STATE = {android.R.attr.state_hovered,};
    public static final int[] SELECTED_PRESSED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_pressed,};
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_hovered, android.R.attr.state_focused,};
    public static final int[] SELECTED_FOCUSED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_focused,};
    public static final int[] SELECTED_HOVERED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_hovered,};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected,};

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int multiplyAlpha(int color) {
        // Doubles the alpha, capped at 255, and keeps the RGB channels. Example: alpha 100 becomes
        // 200, and alpha 200 becomes 255.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static int resolveColor(final ColorStateList c, final int[] state) {
        // With a null list the result is 0, which is fully transparent, and doubling keeps it 0.
        int result = 0;
        if (c != null) {
            result = c.getColorForState(state, c.getDefaultColor());
        }
        if (LOLLIPOP_OR_LATER) {
            return multiplyAlpha(result);
        }
        return result;
    }

    /**
     * Creates a color state list for the selected, pressed, hovered and focused states of the
     * specified {@link ColorStateList}. On Lollipop and later the alpha of each color is doubled.
     */
    public static ColorStateList createColorStateList(final ColorStateList controlColor) {
        if (LOLLIPOP_OR_LATER) {
            // ColorStateList uses the first state set that matches, so selected is listed before
            // the catch-all StateSet.NOTHING. Selected views get the selected-and-pressed color,
            // and all other views get the pressed color.
            return new ColorStateList(new int[][]{SELECTED_STATE, StateSet.NOTHING,},
                    new int[]{resolveColor(controlColor, SELECTED_PRESSED_STATE),
                            resolveColor(controlColor, PRESSED_STATE),});
        } else {
            // Otherwise, create from scratch
            return new ColorStateList(new int[][]{SELECTED_PRESSED_STATE,
                    SELECTED_HOVERED_FOCUSED_STATE, SELECTED_FOCUSED_STATE, SELECTED_HOVERED_STATE,
                    SELECTED_STATE, PRESSED_STATE, HOVERED_FOCUSED_STATE, FOCUSED_STATE,
                    HOVERED_STATE, StateSet.NOTHING,}, new int[]{
                    resolveColor(controlColor, SELECTED_PRESSED_STATE),
                    resolveColor(controlColor, SELECTED_HOVERED_FOCUSED_STATE),
                    resolveColor(controlColor, SELECTED_FOCUSED_STATE),
                    resolveColor(controlColor, SELECTED_HOVERED_STATE), 0,
                    resolveColor(controlColor, PRESSED_STATE),
                    resolveColor(controlColor, HOVERED_FOCUSED_STATE),
                    resolveColor(controlColor, FOCUSED_STATE),
                    resolveColor(controlColor, HOVERED_STATE), 0,});
        }
    }
}
