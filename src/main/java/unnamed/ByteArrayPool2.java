/*
 * Keeps reusable byte arrays under a total byte budget. The same arrays sit in two lists: one
 * sorted by length for best-fit lookup, and one in return order so the oldest can be evicted.
 * returnBuf adds a buffer to both lists and then trims. getBuf takes the smallest buffer that is
 * big enough out of both lists, or allocates a new one. Every method that changes the lists is
 * synchronized on the pool, so both lists and currentSize change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool2 {
    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    public List<byte[]> entriesBySize;

    public List<byte[]> entriesByAge;
    /**
     * The total size of the buffers in the pool
     */
    public int currentSize;

    public final int sizeLimit;

    public static final Comparator<byte[]> BYTE_ARRAY_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Array lengths are never negative, so this subtraction cannot overflow.
            return lhs.length - rhs.length;
        }
    };

    public ByteArrayPool2(int sizeLimit) {
        entriesByAge = new LinkedList<byte[]>();
        entriesBySize = new ArrayList<byte[]>(64);
        currentSize = 0;
        this.sizeLimit = sizeLimit;
    }

    public final synchronized void trimToSize() {
        // Evicts the oldest returned buffers first, and each removal takes its length off
        // currentSize.
        while (currentSize > sizeLimit) {
            byte[] b = entriesByAge.remove(0);
            entriesBySize.remove(b);
            currentSize -= b.length;
        }
    }

    public synchronized void returnBuf(byte[] buf) {
        // A buffer longer than the whole limit is dropped, because keeping it would push
        // currentSize over the limit at once.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        entriesByAge.add(buf);
        int pos = Collections.binarySearch(entriesBySize, buf, BYTE_ARRAY_COMPARATOR);
        // insertion point from java docs
        if (pos < 0) {
            // When no equal length is found, binarySearch returns -(insertion point) - 1, so -3
            // becomes index 2; a found index inserts beside the equal-length match and keeps the
            // list sorted.
            pos = -pos - 1;
        }
        entriesBySize.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    public synchronized byte[] getBuf(int len) {
        // Scans from the shortest buffer, so the first match is the smallest one at least len
        // long; for example, with 100 and 512 pooled, a request for 200 gets the whole 512-byte
        // array.
        for (int i = 0; i < entriesBySize.size(); i++) {
            byte[] buf = entriesBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                entriesBySize.remove(i);
                entriesByAge.remove(buf);
                return buf;
            }
        }
        // A newly allocated array only counts toward currentSize once it is handed back through
        // returnBuf.
        return new byte[len];
    }
}
