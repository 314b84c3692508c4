package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;

import java.util.List;

/**
 * Holds layout state across layout passes and saved instance state: the anchor position and the
 * cached rects of laid-out children.
 */
public interface LayoutStateHelper {

    /**
     * Reset all states to defaults.
     */
    void reset();

    /**
     * Set new anchor position.
     *
     * @param position anchor position
     */
    void setAnchorPosition(int position);

    /**
     * Get computed scroll offset for certain position
     *
     * @param pos position
     * @return scroll offset
     */
    int getPositionOffset(int pos);

    /**
     * Check whether view of certain position is laid out
     *
     * @param pos layout position
     * @return true, if the view is laid out
     */
    boolean hasPosition(int pos);

    /**
     * Cache rects of views that have just been laid out
     *
     * @param childViewRects rects
     */
    void setChildRects(List<Pair<Rect, View>> childViewRects);

    /**
     * Get position of the anchor
     *
     * @return position wrapped in a Integer object
     */
    Integer getAnchorPosition();

    /**
     * Captures the current state so it can be passed back to onRestoreInstanceState.
     */
    Parcelable onSaveInstanceState();

    /**
     * Expects a Parcelable produced by onSaveInstanceState.
     */
    void onRestoreInstanceState(Parcelable state);

}
