/*
 * Thread-shared pool of 64 KB byte buffers. acquireBuffer hands out a queued buffer or allocates a
 * new one, and releaseBuffer takes buffers back for reuse. Every queue access locks on the queue
 * itself.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * Pools bytes for multiple threads.
 */
public final class ByteArrayPool {
    // 64KB.
    private static final int STANDARD_BUFFER_SIZE_BYTES = 64 * 1024;
    public static final ByteArrayPool INSTANCE = new ByteArrayPool();

    public final Queue<byte[]> buffers =
        Util.createQueue(0);

    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    public boolean releaseBuffer(byte[] buffer) {
        // Only arrays of exactly 65536 bytes are accepted, so any array from acquireBuffer can be
        // returned. Other sizes are refused with false.
        if (buffer.length != STANDARD_BUFFER_SIZE_BYTES) {
            return false;
        }

        synchronized (buffers) {
            // The queue holds at most 32 buffers (2 MB). Further releases return false and the
            // array is simply dropped.
            if (buffers.size() < 32) {
                buffers.offer(buffer);
                return true;
            }
        }
        return false;
    }

    public byte[] acquireBuffer() {
        byte[] result;
        synchronized (buffers) {
            result = buffers.poll();
        }
        if (result == null) {
            result = new byte[STANDARD_BUFFER_SIZE_BYTES];
            if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
        }
        return result;
    }
}
