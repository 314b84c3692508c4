/*
 * Gives a range as a lower and an upper long bound.
 */
package unnamed;

public interface ValueRange {
    long getLowerBound();
    long getUpperBound();
}
