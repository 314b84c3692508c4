/*
 * Supplies a layout helper for the given layout manager, a spacing item provider and a bounds
 * provider, creating a new instance on every call.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class RecyclerFactory implements LayoutProvider {

    @Override
    public LayoutHelper createLayoutHelper(RecyclerView.LayoutManager layoutManager) {
        return new ManagerLayoutHelper(layoutManager);
    }

    @Override
    public ItemProvider getSpacingHelper() {
        return new ListItemProvider();
    }

    @Override
    public BoundsProvider getBoundsProvider() {
        return new BoundsProviderImpl();
    }

}
