/*
 * Matches when the view top is above the canvas bottom and less than one row height below the
 * canvas top.
 */
package unnamed;

public class VisibleRangeCheck implements LayoutFilter {
	@Override
	public boolean matchesLayout(AdItem item) {
		return (item.getViewTop() - item.getRowHeight()) < item.getCanvasTopBorder() && item.getViewTop() < item.getCanvasBottomBorder();
	}
}
