/*
 * Vertical orientation helper: the main axis runs from the top padding to height minus bottom
 * padding, and the cross axis is horizontal.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class VerticalHelper extends OrientationHelper {

    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public final int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public final int getEndAfterPadding() {
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getModeInOther() {
        return LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public final int getTotalSpaceInOther() {
        // Full width, with no horizontal padding taken off.
        return layoutManager.getWidth();
    }
}
