package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * A decoration for moving RecyclerView items down, adding half of the decoration size to each
 */
public class OffsetDecoration implements ItemDecoration {

    @Override
    public void applyOffsets(AdItem adItem, List<RectEntry> placedRects) {
        int decorationSize = DecorUtils.getDecorationSize(adItem);
        // Integer division rounds down: a size of 5 shifts each rect by 2. Moving top and bottom
        // together keeps each rect's height and changes the rects in place.
        int halfDecorationSize = decorationSize / 2;

        for (RectEntry entry : placedRects) {
            Rect decorRect = entry.getRect();
            decorRect.top += halfDecorationSize;
            decorRect.bottom += halfDecorationSize;
        }
    }

}
