/*
 * Builds start and end view adders for the layout manager given at construction, returning a new
 * DisappearingViewLayout or EndViewAdder on each call.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class LayoutManagerHelperFactory implements ViewAdderFactory {
    public RecyclerView.LayoutManager layoutManager;

    public LayoutManagerHelperFactory(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public ViewAdder createStartHelper() {
        return new DisappearingViewLayout(layoutManager);
    }

    @Override
    public ViewAdder createEndHelper() {
        return new EndViewAdder(layoutManager);
    }
}
