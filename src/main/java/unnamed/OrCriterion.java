/*
 * Matches when the delegated layout filter matches or, failing that, the position filter accepts
 * the item's position. The rightCriterion field holds the first constructor argument, the
 * PositionFilter.
 */
package unnamed;

public class OrCriterion extends DelegatingFilter {

	public PositionFilter rightCriterion;

	public OrCriterion(PositionFilter leftCriterion, LayoutFilter rightCriterion) {
		super(rightCriterion);
		this.rightCriterion = leftCriterion;
	}

	@Override
	public boolean matchesLayout(AdItem adItem) {
		return super.matchesLayout(adItem) || rightCriterion.accepts(adItem.getPosition());
	}
}
