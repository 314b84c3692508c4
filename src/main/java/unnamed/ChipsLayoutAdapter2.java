/*
 * Adapts a ChipsLayoutManager to the CarouselLayoutConfig interface. Each geometry query is
 * answered by reading the manager's decorated child edges, its width and its padding, and some
 * queries build helper objects around the manager. createAdapterHolder passes the manager's j()
 * result to buildLayouter. buildLayouter assembles an AdapterHolder from the manager, new helper,
 * config and registry objects, and an item taken from the factory. The manager and factory are
 * public, mutable fields read on every call, so answers follow the manager's current state.
 */
package unnamed;

import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

public class ChipsLayoutAdapter2 implements CarouselLayoutConfig {
	public ChipsLayoutManager layoutManager;
	public ItemFactory factory;

	public ChipsLayoutAdapter2(ChipsLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		factory = new DefaultItemFactory();
	}

	@Override
	public int getChildWidth(View view) {
		// Returns the decorated right edge, a coordinate rather than a size: for a view whose
		// decorated bounds run from x 100 to 300, this returns 300.
		return layoutManager.getDecoratedRight(view);
	}

	@Override
	public int getItemOffset(Item item) {
		return item.getRect().left;
	}

	@Override
	public AdapterHolder createAdapterHolder(PairedProvider pairedProvider, final Breaker breaker) {
		return buildLayouter(pairedProvider, breaker, layoutManager.j());
	}

	public final AdapterHolder buildLayouter(PairedProvider pairedProvider, Breaker breaker, LayoutStateHelper helper) {
		return new AdapterHolder(layoutManager, new LayoutManagerHelper(layoutManager), new LayouterConfig(helper,
				layoutManager.h(), layoutManager.g(), new ConfigDefaults()), pairedProvider,
				breaker, new HandlerRegistry(), factory.getItemAt(layoutManager.i()));
	}

	@Override
	public ItemAccessor getScrollState() {
		return new AnchorHelper(layoutManager, layoutManager.d());
	}

	@Override
	public int getSpanCount() {
		// This is the horizontal content space. For a width of 1080 with 24 padding on each side,
		// it is 1032.
		return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
	}

	@Override
	public int getChildHeight(View view) {
		return layoutManager.getDecoratedLeft(view);
	}

	@Override
	public LayoutListener getListener() {
		return layoutManager.k();
	}

	@Override
	public int getPaddingStart() {
		return layoutManager.getWidthMode();
	}

	@Override
	public int getPaddingEnd() {
		return getChildHeight(layoutManager.d().getView());
	}

	@Override
	public int getMaxWidth() {
		return layoutManager.getWidth();
	}

	@Override
	public int getMaxHeight() {
		return layoutManager.getPaddingLeft();
	}

	@Override
	public DirectionHelper getLayoutParams() {
		return new VerticalHelper(layoutManager);
	}

	@Override
	public LayoutFactory getRecycler() {
		return LayoutConfigUtils.isApplicable(this) ? new DefaultLayoutFactory() : new DecorationChainFactory();
	}

	@Override
	public int getItemCount() {
		// Only the right padding is subtracted here, so the same 1080-wide manager with 24 padding
		// gives 1056.
		return layoutManager.getWidth() - layoutManager.getPaddingRight();
	}

	@Override
	public int getVisibleCount() {
		return getItemOffset(layoutManager.d().getItem());
	}
}
