package unnamed;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An InputStream that wraps another InputStream, keeps the IOExceptions thrown
 * by it instead of rethrowing them, and can be pooled and reused.
 */
public class PooledInputStream extends InputStream {
    /**
     * Shared by every thread; every access to it locks on the queue itself, as obtain and recycle
     * do.
     */
    public static final Queue<PooledInputStream> POOL = Util.createQueue(0);

    /**
     * Returns a PooledInputStream into which the given InputStream is wrapped.
     * 
     * Calls to the returned PooledInputStream will be directed at the underlying
     * InputStream.
     */
    public static PooledInputStream obtain(InputStream wrapped) {
        PooledInputStream is = null;

        // poll returns null when the pool is empty, so a new instance is created below.
        synchronized (POOL) {
            is = POOL.poll();
        }

        if (null == is) {
            is = new PooledInputStream();
        }

        is.setWrapped(wrapped);
        return is;
    }

    public InputStream wrapped;
    /**
     * Holds only the most recent IOException: a later failure overwrites it, and only recycle
     * clears it.
     */
    public IOException exception;

    public void setWrapped(InputStream wrappedStream) {
        this.wrapped = wrappedStream;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() {
        // Returns -1 both at end of stream and after a caught IOException; check getException to
        // tell them apart.
        int c = -1;
        try {
            c = wrapped.read();
        } catch (IOException e) {
            exception = e;
        }
        return c;
    }

    @Override
    public int read(byte[] buffer) {
        int c = -1;
        try {
            c = wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return c;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int c = -1;
        try {
            c = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return c;
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        // A failed skip reports 0 bytes skipped and stores the exception.
        long n = 0;
        try {
            n = wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return n;
    }

    public IOException getException() {
        return exception;
    }

    /**
     * Does not close the wrapped stream. After this call the instance belongs to the pool, and its
     * methods throw NullPointerException until obtain sets a new wrapped stream.
     */
    public void recycle() {
        // clear the wrapped stream and cached exception
        exception = null;
        wrapped = null;

        synchronized (POOL) {
            POOL.offer(this);
        }
    }

}
