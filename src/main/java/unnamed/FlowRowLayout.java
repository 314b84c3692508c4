/*
 * Places children of a fixed width and height in rows, moving a right edge along for each child
 * and lowering the row bottom to the tallest child so far. A new row starts back at the row start,
 * below that bottom. Finishing a non-empty row passes its collected rects to the state helper. The
 * first view of the first such row is recorded as the anchor, once per instance.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/**
 * Lays out items one by one from left to right. A new row starts at the row start,
 * below the lowest bottom edge of the items laid out so far.
 */
public class FlowRowLayout extends AdItem {
    /**
     * Set by the first non-empty finishRow call so the anchor position is stored only once; this
     * class never clears it.
     */
    public boolean anchorPlaced;

    public FlowRowLayout(Builder builder) {
        super(builder);
    }

    /**
     * @return a new builder instance
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Helper builder class */
    public static final class Builder extends AdItem.LayoutHelperBuilder {

        @Override
        public FlowRowLayout build() {
            return new FlowRowLayout(this);
        }
    }

    @Override
    public boolean isSelfMeasuring() {
        return false;
    }

    @Override
    public void startNewRow() {
        // The new row's top is the lowest bottom edge reached so far, not the previous row's top
        // plus one child height.
        rowRight = getRowStart();
        rowTop = rowBottom;
    }

    @Override
    public void finishRow() {
        // An empty row stores nothing and leaves the anchor unset.
        if (!rowViews.isEmpty()) {
            Pair<Rect, View> first = rowViews.get(0);

            if (!anchorPlaced) {
                anchorPlaced = true;
                int anchorPosition = getLayoutManager().getPosition(first.second);
                getStateHelper().setAnchorPosition(anchorPosition);
            }
            getStateHelper().setChildRects(rowViews);
        }
    }

    @Override
    public Rect computeChildRect(View view) {

        // With rowRight 100, rowTop 0 and a 50x40 child, the rect is (100,0,150,40); rowRight
        // becomes 150 and rowBottom becomes at least 40.
        Rect rect = new Rect(rowRight, rowTop, rowRight + getChildWidth(), rowTop + getChildHeight());

        rowRight = rect.right;
        rowBottom = Math.max(rowBottom, rect.bottom);
        return rect;
    }

    @Override
    public boolean isViewInCurrentRow(View child) {
        int top = getLayoutManager().getDecoratedTop(child);
        int left = getLayoutManager().getDecoratedLeft(child);

        // The child counts as in the current row when its top is at or past rowBottom and its left
        // edge is before rowRight.
        return rowBottom <= top && left < rowRight;
    }

    @Override
    public void updateRowBounds(View child) {
        rowTop = getLayoutManager().getDecoratedTop(child);
        rowRight = getLayoutManager().getDecoratedRight(child);
        // Top and right follow the latest child, while rowBottom keeps the largest bottom seen.
        rowBottom = Math.max(rowBottom, getLayoutManager().getDecoratedBottom(child));
    }

    @Override
    public int getEndOffset() {
        return getContentBottom();
    }

    @Override
    public int getRemainingWidth() {
        // Returns how far rowRight has moved from the row start.
        return rowRight - getRowStart();
    }

    @Override
    public int getStart() {
        return getTopOffset();
    }
}
