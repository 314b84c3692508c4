/*
 * A single test that decides whether an item position is accepted.
 */
package unnamed;

public interface PositionFilter {
    boolean accepts(int pos);
}
