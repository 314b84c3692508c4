/*
 * Builds both checkers by wrapping base checks in decorators: nonzero extraSpace wraps both, and
 * nonzero extraRows also wraps the second, outermost. Example: with both set, getSecond returns a
 * RowCountCheck around a SpacedSecondCheck around a BaseSecondCheck.
 */
package unnamed;

public class TransformChain extends BaseCheckerFactory implements PairedProvider {
    @Override
    public Checker getFirst() {
        Checker test = new BaseFirstCheck();
        if(extraSpace != 0) {
            test = new SpacedFirstCheck(test, extraSpace);
        }
        return test;
    }

    @Override
    public Checker getSecond() {
        Checker test = new BaseSecondCheck();
        if(extraSpace != 0) {
            test = new SpacedSecondCheck(test, extraSpace);
        }
        if(extraRows != 0) {
            test = new RowCountCheck(test, extraRows);
        }
        return test;
    }
}
