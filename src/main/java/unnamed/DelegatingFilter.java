package unnamed;

/**
 * A layout filter that delegates to another one
 */
public class DelegatingFilter implements LayoutFilter {

    public LayoutFilter delegate;

    public DelegatingFilter(LayoutFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean matchesLayout(AdItem adItem) {
        // The result comes entirely from the delegate; a null delegate throws here.
        return delegate.matchesLayout(adItem);
    }
}
