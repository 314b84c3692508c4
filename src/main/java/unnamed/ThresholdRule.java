/*
 * Matches when position minus offset is below threshold and position is below limit; for example,
 * position 5, offset 2, threshold 4, limit 10 matches because 3 < 4 and 5 < 10.
 */
package unnamed;

public class ThresholdRule implements LayoutFilter {

	@Override
	public boolean matchesLayout(AdItem offer) {
		return offer.getPosition() - offer.getOffset() < offer.getThreshold()
				&& offer.getPosition() < offer.getLimit();
	}

}
