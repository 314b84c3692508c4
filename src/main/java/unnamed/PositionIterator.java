package unnamed;

/**
 * Iterates upward over positions, starting from the one
 * given in the constructor and stopping before the end bound.
 */
public class PositionIterator extends BaseIterator {

    public PositionIterator(final int from) {
        super(from);
    }

    @Override
    public boolean hasNext() {
        return position < end;
    }

    @Override
    public Integer next() {
        // Calling next after the end throws instead of returning a position.
        if(!hasNext()) {
            throw new IllegalStateException("position out of bounds reached");
        }

        // Returns the current position, then advances.
        return position++;
    }
}
