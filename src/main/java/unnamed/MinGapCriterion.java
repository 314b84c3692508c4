/*
 * Passes an item only when the parent criterion matches and the item's end exceeds start plus gap.
 * With start 10 and gap 5, end must be at least 16.
 */
package unnamed;

public class MinGapCriterion extends DecoratingCriterion {

	public int gap;

	public MinGapCriterion(Criterion viewOnAfterFilter, int gap) {
		super(viewOnAfterFilter);
		this.gap = gap;
	}

	@Override
	public boolean matches(AdItem adItem) {
		int order = adItem.getStart();
		return super.matches(adItem) && adItem.getEnd() > order + gap;
	}
}
