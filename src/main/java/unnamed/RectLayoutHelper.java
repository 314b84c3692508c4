/*
 * Moves each rect left by a growing share of the total spacing, which is split evenly by item
 * count; an item count of zero throws ArithmeticException. With 30 of space over 3 items the
 * offset is 10: the first rect away from the right border loses 10 from right and 20 from left,
 * and the next loses 20 and 30. A rect already at the right border keeps its right edge, and only
 * its left edge moves by the current sum.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class RectLayoutHelper implements ItemDecoration {
    @Override
    public void applyLayout(AdItem layoutInfo, List<RectEntry> rects) {
        int spaceWidth = SpaceUtil.getTotalSpace(layoutInfo);
        int offset = spaceWidth / layoutInfo.getItemCount();
        int spaceSum = offset;
        for (RectEntry rectEntry : rects) {
            final Rect rect = rectEntry.getRect();
            if (rect.right == layoutInfo.getRightBorder()) {
                int rightDiff = layoutInfo.getRightBorder() - rect.right;
                rect.left += rightDiff;
                rect.right = layoutInfo.getRightBorder();
            } else {
                rect.right -= spaceSum;
                spaceSum += offset;
            }
            rect.left -= spaceSum;
        }
    }
}
