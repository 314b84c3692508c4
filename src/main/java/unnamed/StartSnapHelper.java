/*
 * Finds the layout anchor as the lowest-positioned visible child that isn't being removed, and
 * stretches an item's rect across the canvas from the left border to the right.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StartSnapHelper extends RecyclerViewItemInfoProvider {

	public ChildViews orientationHelper;

	public StartSnapHelper(RecyclerView.LayoutManager layoutManager, StateProvider provider) {
		super(layoutManager, provider);

		orientationHelper = new ChildViews(layoutManager);
	}

	@Override
	public void alignToCanvasBorders(Item infos) {
		if(!infos.isNotFound()) {
			Rect target = infos.getRect();
			target.left = getHelper().getLeftBorder();
			target.right = getHelper().getRightBorder();
		}
	}

	@Override
	public Item findAnchor() {
		Item target = Item.notFound();
		// Both start at MAX_VALUE so the first qualifying child replaces them; the anchor position
		// and the smallest top are tracked separately, so they can come from different children.
		int curPosition = Integer.MAX_VALUE;
		int topLeftVisible = Integer.MAX_VALUE;

		for(View child : orientationHelper) {
			Item info = createItemInfo(child);
			int pos = layoutManager.getPosition(child);

			int top = layoutManager.getDecoratedTop(child);
			Rect bounds = new Rect(info.getRect());
			if(getHelper().isInside(bounds)) {
				if(!info.isRemoving()) {
					if(curPosition > pos) {
						curPosition = pos;
						target = info;
					}
					if(topLeftVisible > top) {
						topLeftVisible = top;
					}
				}
			}
		}

		// Example: visible children at positions 4 and 5 with tops 120 and 80 give the position-4
		// item with its rect top set to 80.
		if(!target.isNotFound()) {
			target.getRect().top = topLeftVisible;
			target.setPosition(curPosition);
		}

		return target;
	}
}
