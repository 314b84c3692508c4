/*
 * Counts indices down from a start position to zero inclusive, and hands out each one as an
 * Integer.
 */
package unnamed;

public class DescendingIndexIterator extends BaseIterator {
    public DescendingIndexIterator(int startPosition) {
        super(startPosition);
    }

    @Override
    public boolean hasNext() {
        return this.position >= 0;
    }

    @Override
    public Integer next() {
        // A start of 2 yields 2, 1 and 0, and a fourth call throws because position is then -1; a
        // negative start yields nothing.
        if (hasNext()) {
            int i = this.position;
            this.position = i - 1;
            return Integer.valueOf(i);
        }
        throw new IllegalStateException("position out of bounds reached");
    }
}
