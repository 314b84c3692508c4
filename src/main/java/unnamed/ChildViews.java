package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Iterator;

/**
 * A wrapper around {@link android.support.v7.widget.RecyclerView.LayoutManager}. This provides an iterable providing
 * indirect access to the RecyclerView's child views
 */
public class ChildViews implements Iterable<View> {

    public RecyclerView.LayoutManager layoutManager;

    public ChildViews(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static RecyclerView.LayoutManager getLayoutManager(ChildViews childViews) {
        return childViews.layoutManager;
    }

    @Override
    public Iterator<View> iterator() {
        // Return a basic iterable
        return new Iterator<View>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                // The child count is read again on each call. Adding or removing children during
                // iteration shifts which views are visited.
                return index < getLayoutManager(ChildViews.this).getChildCount();
            }

            @Override
            public View next() {
                // There is no bounds check here, so call hasNext() first. remove() is not
                // overridden.
                return getLayoutManager(ChildViews.this).getChildAt(index++);
            }
        };
    }
}
