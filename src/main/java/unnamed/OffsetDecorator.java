package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * shifts the rects of a row to the left, each one by a further equal step
 */
public class OffsetDecorator implements RowAdjuster {
  @Override
  public void decorate(AdItem itemAdapter, List<RectEntry> rects) {
    // Spare space split into rowItemCount + 1 steps, applied cumulatively. E.g. spare 100 with 3
    // items gives shifts of 25, 50 and 75; integer division truncates.
    int offset = DecorUtils.getSpareSpace(itemAdapter) / (itemAdapter.getRowItemCount() + 1);
    int shift = 0;
    for (RectEntry rect : rects) {
      Rect actualRect = rect.getRect();
      shift += offset;
      actualRect.right -= shift;
      actualRect.left -= shift;
    }
  }
}
