/*
 * Wraps a stream so that after mark(n) at most n more bytes can be read or skipped before it
 * reports end of stream with -1; reset() rewinds the underlying stream and lifts the cap. The
 * limit field holds the bytes left, with Integer.MIN_VALUE meaning no cap; clampToLimit shortens
 * each request and consume subtracts what was actually read or skipped.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        if (limit == Integer.MIN_VALUE)
            return super.available();
        else
            return Math.min(limit, super.available());
    }

    public final long clampToLimit(long n) {
        if (limit == 0)
            return -1;

        if (limit == Integer.MIN_VALUE)
            return n;

        return n > limit ? limit : n;
    }

    public final void consume(long n) {
        if (limit == Integer.MIN_VALUE)
            return;

        // A read that hits end of stream returns -1, which must not raise the remaining limit.
        if (n == -1)
            return;
        limit -= n;
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1)
            return -1;

        int res = super.read();
        consume(1);
        return res;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int toRead;
        // Example: after mark(10), read(b, 0, 64) requests only 10 bytes; once 10 have been
        // consumed limit is 0 and later reads return -1.
        if ((toRead = (int) clampToLimit(len)) == -1)
            return -1;

        int res = super.read(b, off, toRead);
        consume(res);
        return res;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long n) throws IOException {
        long toSkip;
        if ((toSkip = clampToLimit(n)) == -1)
            return -1L;

        long res = super.skip(toSkip);
        consume(res);
        return res;
    }
}
