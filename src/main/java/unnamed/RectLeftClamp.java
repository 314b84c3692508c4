/*
 * Returns a copy of the rect moved left to start with its width kept; rects already at or left of
 * start come back unchanged.
 */
package unnamed;

import android.graphics.Rect;

public class RectLeftClamp implements GravityHandler {
    @Override
    public Rect clampRectLeft(final int start, final int parentHeight, final Rect rect) {
        Rect result = new Rect(rect);
        if (rect.left > start) {
            // For left 30, right 80 and start 10, the result spans 10 to 60; parentHeight is not
            // used.
            result.right -= (rect.left - start);
            result.left = start;
        }
        return result;
    }
}
