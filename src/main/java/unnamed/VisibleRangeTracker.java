/*
 * Keeps two sorted sets of adapter positions: the first and the last child position seen in each
 * layout pass. setChildRects adds to them. getAnchorPosition reports the largest last position,
 * and getPositionOffset maps a position to the nearest recorded first position at or below it.
 * setAnchorPosition drops records from a position onward so later passes record them again. Both
 * sets are saved and restored as one IntegerSetPair.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * records the first and last positions of the views coming into a layout pass
 * so the scroll position can be reproduced.
 */
public class VisibleRangeTracker implements LayoutStateHelper {
  /**
   * Sorted sets make floor, lower and tailSet possible below; a position recorded twice is kept
   * once.
   */
  public NavigableSet<Integer> firstPositions = new TreeSet<>();
  public NavigableSet<Integer> lastPositions = new TreeSet<>();

  public boolean enabled;

  //size limit for each of the two position sets
  public int capacity = 1000;

  /**
   * Turns child views into adapter positions in setChildRects.
   */
  public RecyclerView.LayoutManager layoutManager;

  public VisibleRangeTracker(RecyclerView.LayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    this.enabled = true;
  }

  @Override
  public Integer getAnchorPosition() {
    // Callers get null when nothing has been recorded; emptiness is judged by the last-position
    // set alone.
    if (isEmpty()) {
      return null;
    }
    return lastPositions.last();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    return new IntegerSetPair(firstPositions, lastPositions);
  }

  /**
   * Restores the position sets saved by {@link #onSaveInstanceState()}.
   * @param state the saved state, may be null
   */
  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state == null) {
      return;
    }

    if (!(state instanceof IntegerSetPair)) {
      // A Parcelable of any other type throws instead of being ignored.
      throw new IllegalStateException("wrong parcelable passed");
    }

    IntegerSetPair pair = (IntegerSetPair) state;
    // The restored sets replace the current ones outright rather than being merged.
    this.firstPositions = pair.getPrimarySet();
    this.lastPositions = pair.getSecondarySet();
  }


  @Override
  public void setChildRects(List<Pair<Rect, View>> childRectangles) {
    // Nothing is recorded when tracking is off or the pass laid out no children; the list's first
    // and last entries are taken as the pass's first and last views.
    if (!enabled || childRectangles.isEmpty()) {
      return;
    }

    Pair<Rect, View> firstPair = childRectangles.get(0);
    Pair<Rect, View> lastPair = childRectangles.get(childRectangles.size() - 1);

    int firstPosition = layoutManager.getPosition(firstPair.second);
    int lastPosition = layoutManager.getPosition(lastPair.second);

    // Trimming runs before adding and drops only the smallest entry, and only when a set is
    // already above capacity, so each set can hold up to capacity plus one positions.
    trimToCapacity();
    firstPositions.add(firstPosition);
    lastPositions.add(lastPosition);
  }

  @Override
  public boolean hasPosition(int pos) {
    return lastPositions.contains(pos);
  }

  @Override
  public int getPositionOffset(int pos) {
    // With first positions {0, 5, 11}, position 8 maps to 5 and position 3 to 0; a position below
    // every entry maps to itself.
    Integer offsetPosition = firstPositions.floor(pos);
    return offsetPosition != null ? offsetPosition : pos;
  }

  @Override
  public void reset() {
    firstPositions.clear();
    lastPositions.clear();
  }

  public final void trimToCapacity() {
    if (firstPositions.size() > capacity) {
      firstPositions.remove(firstPositions.first());
    }

    if (lastPositions.size() > capacity) {
      lastPositions.remove(lastPositions.first());
    }
  }

  @Override
  public void setAnchorPosition(int pos) {
    if (isEmpty()) {
      return;
    }

    //remove this and all the larger positions in this set
    NavigableSet<Integer> largerFirstPositions = firstPositions.tailSet(pos, true);
    Iterator<Integer> iterator = largerFirstPositions.iterator();
    while (iterator.hasNext()) {
      iterator.next();
      iterator.remove();
    }

    // With first {0, 5, 11}, last {4, 10, 15} and pos 7: 11 is dropped, lower(7) is 5, and the
    // last positions from 5 up are dropped, leaving first {0, 5} and last {4}.
    Integer largestFirstPos = firstPositions.lower(pos);
    int firstPos = largestFirstPos != null ? largestFirstPos : pos;
    //remove all the last positions from that first position on
    NavigableSet<Integer> largerLastPositions = lastPositions.tailSet(firstPos, true);
    iterator = largerLastPositions.iterator();
    while (iterator.hasNext()) {
      iterator.next();
      iterator.remove();
    }
  }

  public boolean isEmpty() {
    return lastPositions.isEmpty();
  }

}
