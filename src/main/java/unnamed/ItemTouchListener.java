/*
 * Callback interface that reports an item move or swipe, each with two ints.
 */
package unnamed;

public interface ItemTouchListener {
    void onItemMove(int x, int y);
    void onItemSwipe(int x, int y);
}
