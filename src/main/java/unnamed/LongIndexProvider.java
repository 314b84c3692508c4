/*
 * Supplies a long value for each integer index asked for.
 */
package unnamed;

public interface LongIndexProvider {
    public long valueAt(int index);
}
