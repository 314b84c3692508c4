/*
 * Builds two checker chains by wrapping decorators around a base checker: the base chain adds
 * padding when spacing is non-zero, and the full chain adds a minimum-gap check for spacing, then
 * an outer margin check for margin.
 */
package unnamed;

public class DecorationChainFactory extends ChainFactoryBase {

    @Override
    public Checker buildBaseChain() {
        Checker chain = new BaseChecker();
        if (this.spacing != 0) {
            chain = new PaddingChecker(chain, this.spacing);
        }
        return chain;
    }

    @Override
    public Checker buildFullChain() {
        Checker chain = new CompletedChecker();
        int n = this.spacing;
        if (n != 0) {
            chain = new MinGapCriterion(chain, n);
        }
        if (this.margin != 0) {
            chain = new MarginChecker(chain, this.margin);
        }
        return chain;
    }

}
