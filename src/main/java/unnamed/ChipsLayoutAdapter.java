/*
 * Adapts a ChipsLayoutManager to the CarouselLayoutConfig interface, answering each query from the
 * manager's vertical measurements (height, top and bottom padding, decorated top and bottom) and
 * building helpers whose concrete types depend on layout direction. createAdapterHolder is the
 * main assembly point: it picks a direction helper and feeds its layout helper, bounds provider
 * and spacing helper into a ChipsLayouter.
 */
package unnamed;

import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

public class ChipsLayoutAdapter implements CarouselLayoutConfig {

    public ChipsLayoutManager layoutManager;

    public ChipsLayoutAdapter(ChipsLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getChildWidth(View child) {
        // Answered with the child's decorated bottom edge as reported by the layout manager.
        return layoutManager.getDecoratedBottom(child);
    }

    @Override
    public int getItemOffset(Item item) {
        return item.getRect().top;
    }

    @Override
    public ChipsLayouter createAdapterHolder(PairedProvider pairedProvider, LayoutConfig config) {
        LayoutProvider layoutProvider = createDirectionHelper();

        // Row builder and row cache take values from the manager's j(), h(), g() and i(); a fresh
        // LayoutStrategyMap is made on each call.
        return new ChipsLayouter(layoutManager, layoutProvider.createLayoutHelper(layoutManager), new RowBuilder(layoutManager.j(), layoutManager.h(), layoutManager.g(), layoutProvider.getBoundsProvider()),
                                 pairedProvider, config, new LayoutStrategyMap(), layoutProvider.getSpacingHelper().createRowCache(layoutManager.i()));
    }

    @Override
    public ItemAccessor getScrollState() {
        return new StartSnapHelper(layoutManager, layoutManager.d());
    }

    @Override
    public int getSpanCount() {
        // Inner vertical space: height 800 with top padding 16 and bottom padding 24 gives 760.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getChildHeight(View child) {
        return layoutManager.getDecoratedTop(child);
    }

    @Override
    public RowStorage getListener() {
        return layoutManager.p();
    }

    @Override
    public int getPaddingStart() {
        return layoutManager.getHeightMode();
    }

    @Override
    public int getPaddingEnd() {
        // Decorated top of the view returned by d().h() on the manager.
        return getChildHeight(layoutManager.d().h());
    }

    @Override
    public int getMaxWidth() {
        return layoutManager.getHeight();
    }

    @Override
    public int getMaxHeight() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public ChipsCache getLayoutParams() {
        return new ViewCreator(layoutManager);
    }

    @Override
    public LayoutAlgorithm getRecycler() {
        // The direction check is made on this adapter through LayoutUtils; true selects
        // DefaultLayoutFactory, false TransformChain.
        return LayoutUtils.isRtl(this) ? new DefaultLayoutFactory() : new TransformChain();
    }

    @Override
    public int getItemCount() {
        // Bottom edge of the padded area: height 800 with bottom padding 24 gives 776.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getVisibleCount() {
        return getItemOffset(layoutManager.d().g());
    }

    public final LayoutProvider createDirectionHelper() {
        // RTL managers get a RecyclerFactory, others a DefaultComponentFactory;
        // createAdapterHolder takes its layout, bounds and spacing helpers from this choice.
        return layoutManager.isLayoutRTL() ? new RecyclerFactory() : new DefaultComponentFactory();
    }
}
