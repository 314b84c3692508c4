package unnamed;

/**
 * Accepts layouts whose top offset lies past the range start and whose bottom edge lies past the range end.
 */
public class VisibleRangeChecker implements LayoutFilter {
    @Override
    public boolean matchesLayout(AdItem layout) {
        // Example: top 100, range 50 to 300, height 250. 100 > 50 and 350 > 300, so it matches.
        return layout.getTopOffset() > layout.getRangeStart()
               && layout.getTopOffset() + layout.getChildHeight() > layout.getRangeEnd();
    }
}
