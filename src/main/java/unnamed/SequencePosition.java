/*
 * An immutable cursor over a LongIndexProvider. getValue reads the value at the current index,
 * advance returns a new cursor one step further, and restart returns one at index 0, each carrying
 * the same source and factory.
 */
package unnamed;

public class SequencePosition {

  public final LongIndexProvider source;
  public final int index;
  public final SequenceFactory factory;

  public SequencePosition(final int index, final LongIndexProvider source,
      final SequenceFactory factory) {
    this.index = index;
    this.source = source;
    this.factory = factory;
  }

  public SequencePosition(final LongIndexProvider source, SequenceFactory factory) {
    this(0, source, factory);
  }

  public long getValue() {
    return source.valueAt(index);
  }

  public SequencePosition restart() {
    return new SequencePosition(source, factory);
  }

  public SequencePosition advance() {
    return new SequencePosition(index + 1, source, factory);
  }
}
