package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * A layout that lays out views right to left within a row, placing rows top down.
 */
public class RowLayoutHelper extends AdItem {


    public boolean initialized;

    public RowLayoutHelper(Builder builder) {
        super(builder);

        initialized = false;
    }

    /**
     * Returning false means this helper never reports that layout is finished.
     */
    @Override
    public boolean isLayoutComplete() {
        // This layout implementation never stops laying out views
        return false;
    }

    /**
     * Starts a new row at the right edge, below the bottom of the previous row
     */
    @Override
    public void resetRow() {
        // Rows fill from the right edge leftward. The new row begins at the lowest bottom reached
        // so far.
        mCurrentRight = getRight();
        mCurrentTop = mCurrentBottom;
    }

    /**
     * Notifies the layout helper that a row has been finished and hands the row's views over to
     * the view offset helper
     */
    @Override
    public void finishRow() {
        if (!mViewsToPlace.isEmpty()) {

            // The first position is recorded only once, from the first view of the first non-empty
            // row.
            if (!initialized) {
                initialized = true;
                getViewOffsetHelper().setFirstPosition(getLayoutManager().getPosition(mViewsToPlace.get(0).second));
            }

            getViewOffsetHelper().addRow(mViewsToPlace);
        }

    }

    @Override
    public Rect placeView(View view) {
        // With mCurrentRight at 1080 and a width of 300, the rect spans 780 to 1080, and the next
        // view ends at 780.
        Rect rect = new Rect(mCurrentRight - getCurrentViewWidth(), mCurrentTop, mCurrentRight,
                mCurrentTop + getCurrentViewHeight());

        // The next view goes to the left of this one
        mCurrentRight = rect.left;

        // Only take the lowered bottom
        mCurrentBottom = Math.max(mCurrentBottom, rect.bottom);
        return rect;
    }

    /**
     * Returns whether the view starts below the current bottom and ends right of the current
     * right edge
     */
    @Override
    public boolean fitsInRow(View view) {
        int top = getLayoutManager().getDecoratedTop(view);
        int right = getLayoutManager().getDecoratedRight(view);
        // A view belongs to a later row only if it starts at or below the row's bottom and reaches
        // past the current right edge.
        return mCurrentBottom <= top && right > mCurrentRight;
    }

    /**
     * For existing views, adjust the top, right and bottom fields to continue the row from the
     * given view
     *
     * @param view the view to consume
     */
    @Override
    public void consumeView(View view) {

        mCurrentTop = getLayoutManager().getDecoratedTop(view);
        // The row continues to the left of the consumed view because placement runs right to left.
        mCurrentRight = getLayoutManager().getDecoratedLeft(view);

        // Only take the extended bottom.
        int newBottom = getLayoutManager().getDecoratedBottom(view);
        int oldBottom = mCurrentBottom;
        mCurrentBottom = Math.max(oldBottom, newBottom);
    }

    @Override
    public int getRowStart() {
        return getDefaultRowStart();
    }

    @Override
    public int getRemainingSpace() {
        // With getRight() at 1080 and mCurrentRight at 780 this returns 300, the width already
        // filled in the row.
        return getRight() - mCurrentRight;
    }

    @Override
    public int getLaneSize() {
        return getDefaultLaneSize();
    }

    public static final class Builder extends AdItem.Builder {

        public Builder() {
        }

        @Override
        public RowLayoutHelper build() {
            return new RowLayoutHelper(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
