/*
 * Shifts item rectangles so that a row's spare space is split into equal gaps between its spans.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class SpacingDecoration implements ItemDecoration {

    @Override
    public void applySpacing(AdItem adItem, List<RectEntry> rectEntries) {
        // With one span there is no gap to fill, and returning early also avoids dividing by zero.
        if (adItem.getSpanCount() == 1) {
            return;
        }
        // The gap uses integer division: total space 30 over 4 spans gives 10. Rects not at the
        // start offset then move right in list order by 10, 20 and 30.
        int itemOffset = DecorUtils.getTotalSpace(adItem)/(adItem.getSpanCount() - 1);
        int offset = 0;
        for (RectEntry rectEntry: rectEntries) {
            Rect rect = rectEntry.getRect();
            if (rect.left == adItem.getOffsetStart()) {
                int startOffset = rect.left - adItem.getOffsetStart();
                rect.left = adItem.getOffsetStart();
                rect.right -= startOffset;
            }
            else {
                offset += itemOffset;
                rect.left += offset;
                rect.right += offset;
            }
        }
    }
}
