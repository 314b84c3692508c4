package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds views to the wrapped layout manager in front of its existing children
 */
public class WrappedLayoutManager extends LayoutManagerBase implements ViewAdder {
    public WrappedLayoutManager(RecyclerView.LayoutManager manager) {
        super(manager);
    }

    /**
     * Adds a view at the first child position of the layout manager.
     */
    @Override
    public void addView(View view) {
        // Index 0 puts the view before all existing children and shifts their child indexes up by
        // one.
        getLayoutManager().addView(view, 0);
    }
}
