/*
 * Widens a delegated layout match, so an item also matches when the helper reports its position.
 */
package unnamed;

public class FilteredMatcher extends DelegatingFilter {
    public LayoutStateHelper filter;

    public FilteredMatcher(LayoutStateHelper filter, LayoutFilter filterable) {
        super(filterable);
        this.filter = filter;
    }

    @Override
    public boolean matchesLayout(AdItem capItem) {
        // The position check runs before the delegate is asked, so it is evaluated even when the
        // delegate already matches.
        boolean matches = this.filter.hasPosition(capItem.getPosition());
        return super.matchesLayout(capItem) || matches;
    }
}
