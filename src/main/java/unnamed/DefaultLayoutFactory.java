/*
 * Supplies a pair of checkers, returning a new DefaultChecker from each getter call.
 */
package unnamed;

public class DefaultLayoutFactory extends Recycler implements PairedProvider {
    @Override
    public Checker getFirst() {
        return new DefaultChecker();
    }

    @Override
    public Checker getSecond() {
        return new DefaultChecker();
    }
}
