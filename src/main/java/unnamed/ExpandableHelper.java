package unnamed;

import android.os.Bundle;
import android.support.design.expandable.ExpandableWidget;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps the expanded state and expanded component id hint of an
 * Expandable view and saves it to / restores it from a Bundle.
 */
public final class ExpandableHelper {
    public final View view;
    public boolean expanded = false;
    public int expandedComponentIdHint = 0;

    public ExpandableHelper(ExpandableWidget expandable) {
        // The Expandable must itself be a View, or this cast throws.
        this.view = (View) expandable;
    }

    /**
     * Passes the view to its parent, if that parent is a CoordinatorLayout.
     */
    public final void dispatchDependentViews() {
        final ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }
    }

    public void setExpandedComponentIdHint(int hint) {
        expandedComponentIdHint = hint;
    }

    public void restoreState(Bundle savedState) {
        // Missing keys restore the field defaults: collapsed, hint 0.
        expanded = savedState.getBoolean("expanded", false);
        setExpandedComponentIdHint(savedState.getInt("expandedComponentIdHint", 0));
        // Only an expanded state reaches the parent CoordinatorLayout.
        if (expanded) {
            dispatchDependentViews();
        }
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Bundle saveState() {
        Bundle result = new Bundle();
        // These keys must match the ones restoreState reads.
        result.putBoolean("expanded", expanded);
        result.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return result;
    }
}
