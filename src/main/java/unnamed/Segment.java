package unnamed;

/**
 * A segment of a buffer.
 * <p>
 * Each segment is a doubly-linked list node referencing the following and
 * preceding segments.
 * </p>
 *
 * <p>
 * The underlying byte array of a segment may be shared between segments. Only
 * the owner segment is allowed to append to it, writing data at
 * {@code limit} and beyond.
 * </p>
 */
public final class Segment {

    /** The size of all segments in bytes. */
    static final int SIZE = 2048;

    /**
     * This array may be shared with other segments. Only the owner may write at limit or beyond.
     */
    public final byte[] data;

    /** The next byte of application data byte to read in this segment. */
    public int pos;

    /** The first byte of available data ready to be written to. */
    public int limit;

    /** True if other segments use the same byte array. */
    public boolean shared;

    /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
    public boolean owner;

    /** Next segment in a linked or circularly-linked list. */
    public Segment next;

    /** Previous segment in a circularly-linked list. */
    public Segment prev;

    /**
     * A fresh segment owns its array outright, so it may append to it and shift its data.
     */
    public Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    /**
     * Marking the source as shared stops writeTo from shifting bytes that this new segment still
     * reads.
     */
    public Segment(Segment shareFrom) {
        this(shareFrom.data, shareFrom.pos, shareFrom.limit);
        shareFrom.shared = true;
    }

    /**
     * This wraps an outside array and never owns it, so no appends are allowed.
     */
    public Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.owner = false;
        this.shared = true;
    }

    /**
     * Returns a new segment that shares the underlying byte array with this. Adjusting the
     * pos and limit are safe but writes are forbidden. This also marks the current segment as
     * shared.
     */
    public Segment split(int byteCount) {
        // byteCount must be in the range 1 to limit - pos. With pos 10 and limit 110, split(30)
        // gives a prefix covering 10..40 and moves this segment's pos to 40.
        if (byteCount <= 0 || byteCount > limit - pos) {
            throw new IllegalArgumentException();
        }
        Segment prefix = new Segment(this);
        prefix.limit = prefix.pos + byteCount;
        pos += byteCount;
        // Inserting the prefix before this segment keeps the byte order. prev must not be null.
        prev.push(prefix);
        return prefix;
    }

    /**
     * Appends {@code segment} after this segment in the circularly-linked list. Returns the pushed
     * segment.
     */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /** Moves this segment's data into its predecessor when it fits there, then recycles this segment. */
    public void compact() {
        // A segment alone in its list has no predecessor to merge into.
        if (prev == this) {
            throw new IllegalStateException();
        }
        if (!prev.owner) {
            return;
        }
        int byteCount = limit - pos;
        // Space before pos only counts when prev is unshared, since shifting would disturb other
        // readers. With pos 100 and limit 2000, that is 2048 - 2000 + 100 = 148.
        int availableByteCount = SIZE - prev.limit + (prev.shared ? 0 : prev.pos);
        if (byteCount <= availableByteCount) {
            writeTo(prev, byteCount);
            pop();
            SegmentPool.recycle(this);
        }
    }

    /** Moves {@code byteCount} bytes from this segment to {@code sink}. */
    public void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        }
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            // Even after shifting to index 0, the bytes must fit within SIZE.
            if (sink.limit + byteCount - sink.pos > SIZE) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    public Segment pop() {
        // Returns null when this segment was the only one left.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }
}
