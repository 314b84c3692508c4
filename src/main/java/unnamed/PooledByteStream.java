/*
 * A ByteArrayOutputStream whose backing arrays are taken from and handed back to a BytePool. Each
 * write first makes room, taking a larger array from the pool, copying the bytes written so far
 * and releasing the old one. close and finalize give the current array back to the pool.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteStream extends ByteArrayOutputStream {

  public final BytePool bufferPool;

  public PooledByteStream(BytePool bufferPool, int initialSize) {
    this.bufferPool = bufferPool;
    // The first array is at least 256 bytes, so asking for 100 obtains a 256-byte array.
    this.buf = this.bufferPool.obtain(Math.max(initialSize, 256));
  }

  public final void ensureCapacity(int minCapacity) {
    // Grow the buffer if necessary.
    if (this.count + minCapacity <= buf.length) {
      return;
    }
    // Asks for twice the space needed: with 300 bytes written and 100 more to come, an 800-byte
    // array is obtained.
    final byte[] newBuf = this.bufferPool.obtain(2 * (this.count + minCapacity));
    System.arraycopy(this.buf, 0, newBuf, 0, this.count);
    this.bufferPool.release(this.buf);
    this.buf = newBuf;
  }

  @Override
  public void close() throws IOException {
    this.bufferPool.release(this.buf);
    // After release the array belongs to the pool again, so this stream drops its reference to it.
    this.buf = null;
    super.close();
  }

  @Override
  public void finalize() {
    this.bufferPool.release(this.buf);
  }

  @Override
  public synchronized void write(final int oneByte) {
    ensureCapacity(1);
    super.write(oneByte);
  }

  @Override
  public synchronized void write(final byte[] buffer, final int offset, final int len) {
    ensureCapacity(len);
    super.write(buffer, offset, len);
  }

}
