/*
 * Declares two calls a nested scrolling child answers: whether nesting is enabled, and stopping
 * it.
 */
package unnamed;

public interface NestedScrollingChild
{
    boolean isNestedScrollingEnabled();

    void stopNestedScroll();
}
