package unnamed;

import java.util.zip.Deflater;

/**
 * A sink that uses DEFLATE to compress data written to another sink.
 *
 * <p>{@link #flush()} deflates with {@code Deflater.SYNC_FLUSH}, so the data written so far
 * can be decoded.</p>
 */
public final class DeflaterSink implements Sink {
    public final BufferedSink sink;
    public final Deflater deflater;
    public boolean closed;

    public DeflaterSink(Sink sink, Deflater deflater) {
        this(Okio.buffer(sink), deflater);
    }

    public DeflaterSink(BufferedSink sink, Deflater deflater) {
        if (sink == null) throw new IllegalArgumentException("source == null");
        if (deflater == null) throw new IllegalArgumentException("inflater == null");
        this.sink = sink;
        this.deflater = deflater;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        // byteCount must not exceed source.size.
        Util.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            Segment head = source.head;
            // Handles at most the head segment per pass. With pos 100, limit 2048 and byteCount
            // 5000, this pass takes 1948 bytes.
            int toDeflate = (int) Math.min(byteCount, head.limit - head.pos);
            deflater.setInput(head.data, head.pos, toDeflate);

            // Deflate those bytes into sink.
            deflate(false);

            // Mark those bytes as read.
            source.size -= toDeflate;
            head.pos += toDeflate;
            // A fully read head segment goes back to the pool.
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentPool.recycle(head);
            }

            byteCount -= toDeflate;
        }
    }

    /**
     * @param syncFlush
     *   If false, this runs the deflater until it has no more input. If true, this
     *   runs the deflater with a sync flush until it has no more input.
     */
    public final void deflate(boolean syncFlush) {
        Buffer buffer = sink.buffer();
        while (true) {
            // Makes sure the tail segment has at least one free byte.
            Segment s = buffer.writableSegment(1);

            // segments hold 2048 bytes
            int deflated;
            if (syncFlush) {
                deflated = deflater.deflate(
                        s.data, s.limit, 2048 - s.limit, Deflater.SYNC_FLUSH);
            } else {
                deflated = deflater.deflate(s.data, s.limit, 2048 - s.limit);
            }

            // Loops while output is produced. It returns only when nothing came out and the
            // deflater needs more input.
            if (deflated > 0) {
                s.limit += deflated;
                buffer.size += deflated;
                sink.emitCompleteSegments();
            } else if (deflater.needsInput()) {
                // Recycles the tail segment if it was allocated but received nothing.
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop();
                    SegmentPool.recycle(s);
                }
                return;
            }
        }
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    /**
     * Finishes, ends the deflater and closes the sink, trying each step even if an earlier one
     * fails. The first failure is rethrown, and closed is set, so a second close does nothing.
     */
    @Override
    public void close() {
        if (closed) return;

        // Emit deflated data to the underlying sink.
        Throwable thrown = null;
        try {
            finishDeflater();
        } catch (Throwable e) {
            thrown = e;
        }

        try {
            deflater.end();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        closed = true;

        if (thrown != null) Util.sneakyRethrow(thrown);
    }

    /**
     * finish() marks the end of input; deflate then writes what the deflater still produces.
     */
    public void finishDeflater() {
        deflater.finish();
        deflate(false);
    }

    @Override
    public void flush() {
        // A sync flush makes everything written so far decodable before the sink is flushed.
        deflate(true);
        sink.flush();
    }

    @Override
    public String toString() {
        return "DeflaterSink(" + sink + ")";
    }
}
