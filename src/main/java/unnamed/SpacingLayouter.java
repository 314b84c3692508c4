/*
 * Spreads a row's free space among its rects, shifting and widening them by growing multiples of
 * an even spacing.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class SpacingLayouter implements RowStrategy {

    @Override
    public void apply(AdItem item, List<RectEntry> entries) {
        int spacing = DecorUtils.getRowFreeSpace(item) / item.getRowSize();
        int offset = spacing;

        // Example: free space 30 over 3 items gives spacing 10; a rect at the left border gains 10
        // on its right, the next moves left by 10 and right by 20, the next left by 20 and right
        // by 30.
        for (RectEntry entry : entries) {
            Rect rect = entry.getRect();
            if(rect.left == item.getCanvasLeftBorder()) {
                int diff = rect.left - item.getCanvasLeftBorder();
                rect.left = item.getCanvasLeftBorder();
                rect.right -= diff;
            }
            else {
                rect.left += offset;
                offset += spacing;
            }

            rect.right += offset;
        }
    }
}
