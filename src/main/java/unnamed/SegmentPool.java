package unnamed;

public final class SegmentPool {
  public static Segment head;
  public static long byteCount;

  /**
   * Returns a new segment, or a recycled segment if one is available.
   */
  public static Segment take() {
    synchronized (SegmentPool.class) {
      if (head != null) {
        Segment result = head;
        head = result.next;
        result.next = null;
        byteCount -= Segment.SIZE;
        return result;
      }
    }
    return new Segment(); // Pool is empty.
  }

  /**
   * Recycles {@code segment} by pushing it onto the pool. {@code segment} must not be null, nor
   * part of a linked list. The pool holds at most 65536 bytes, counting 2048 per segment.
   */
  public static void recycle(Segment segment) {
    if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
    if (segment.shared) return; // This segment cannot be recycled.

    synchronized (SegmentPool.class) {
      if (byteCount + Segment.SIZE > 65536L) return; // Pool is full.
      byteCount += Segment.SIZE;
      segment.next = head;
      segment.pos = segment.limit = 0;
      head = segment;
    }
  }
}
