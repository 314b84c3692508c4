/*
 * Declares what a carousel layout reads from its host: item count and offsets, child sizes, scroll
 * state, padding, and the adapter, recycler and listener objects it works with.
 */
package unnamed;

import android.view.View;

public interface CarouselLayoutConfig {
    int getItemCount();
    AdapterHolder createAdapterHolder(PairedProvider provider, ViewType viewType);
    int getScrollState();
    int getChildWidth(View view);
    int getChildHeight(View view);
    int getVisibleCount();
    int getItemOffset(Item item);
    ItemAccessor getItemAccessor();
    int getMaxWidth();
    int getMaxHeight();
    LayoutParamsSpec getLayoutParams();
    Recycler getRecycler();
    Listener getListener();
    int getPaddingStart();
    int getPaddingEnd();
}
