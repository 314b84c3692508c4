/*
 * Wraps a byte array as a value object: two instances are equal when their contents match byte by
 * byte, and the hash is computed once and then cached. Instances come from the constructor, which
 * keeps the array it is given, from copyFrom, which copies a range into a fresh array, or from
 * fromUtf8. The contents are read back through newInput, copyTo and size.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ImmutableBytes {

    public static ImmutableBytes fromUtf8(String s) {
        try {
            return new ImmutableBytes(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    static {
        new ImmutableBytes(new byte[0]);
    }


    /**
     * The constructor stores the caller's array itself, so that array must not be changed
     * afterwards, or a cached hash would no longer match the contents.
     */
    public final byte[] bytes;
    public volatile int hash = 0;

    public ImmutableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * <p>Copies the given range of source into a new array and wraps it in a new instance.
     */
    public static ImmutableBytes copyFrom(byte[] source, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(source, offset, bytes, 0, length);
        return new ImmutableBytes(bytes);
    }

    public InputStream newInput() {
        return new ByteArrayInputStream(bytes);
    }

    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, numberToCopy);
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ImmutableBytes)) return false;

        ImmutableBytes other = (ImmutableBytes) o;
        final byte[] thisBytes = this.bytes;
        final byte[] otherBytes = other.bytes;
        final int n = thisBytes.length;
        if (n != otherBytes.length) return false;
        for (int i = 0; i < n; i++) {
            if (thisBytes[i] != otherBytes[i]) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.hash;
        if (hash != 0) return hash;

        // Starts from the length, then multiplies by 31 and adds each signed byte. For {1, 2} this
        // gives 2*31+1 = 63, then 63*31+2 = 1955.
        hash = bytes.length;
        for (byte aByte : bytes) {
            hash = hash * 31 + aByte;
        }
        // Zero marks a hash that has not been computed yet, so a real result of zero, as from an
        // empty array, is stored as 1 to keep the cache working.
        if (hash == 0) {
            hash = 1;
        }
        this.hash = hash;
        return hash;
    }
}
