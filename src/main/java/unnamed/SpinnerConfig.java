/*
 * Implements SequenceFactory with an empty body; the constructor ignores its int argument.
 */
package unnamed;

public class SpinnerConfig implements SequenceFactory {
    public SpinnerConfig(int i) {
    }
}
