package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Utility class for Drawables. Contains methods for working with Drawables,
 * especially tinted ones.
 */
public class DrawableTintUtils {

    /**
     * Create a ColorFilter to apply a tint to a Drawable.
     *
     * @return Tint ColorFilter, or null if no tint or tint mode is given
     */
    public static PorterDuffColorFilter createTintFilter(
            final Drawable drawable, final ColorStateList tint, final PorterDuff.Mode tintMode) {
        // If either the tint or the mode is missing, no tint is applied at all; there is no
        // default.
        if (tint == null || tintMode == null) {
            return null;
        }
        // The colour is taken for the drawable's current state, so the filter must be rebuilt when
        // that state changes. States the tint has no entry for give transparent.
        final int color = tint.getColorForState(drawable.getState(),
                Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

}
