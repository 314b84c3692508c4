/*
 * Static helpers for byte-order reversal, comparing ranges of two byte arrays, checking an offset
 * and count against a size, and rethrowing any Throwable without declaring it.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static int reverseInt(int i) {
        // Moves each byte to the mirrored position, e.g. 0x11223344 becomes 0x44332211; the
        // unsigned shift and masks keep sign bits from leaking in.
        return ((i >>> 24) & 0xff) | (i << 24)
                | ((i << 8) & 0x00ff0000)
                | ((i >> 8) & 0x0000ff00);
    }

    /** Reverses the bytes in {@code s}. */
    public static short reverseShort(short s) {
        return (short)(((s << 8) & 0xff00) | ((s >> 8) & 0xff));
    }


    /**
     * Indexes both arrays directly with no bounds check, so an out-of-range span throws
     * ArrayIndexOutOfBoundsException; a byteCount of zero returns true.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is; subtracting instead of adding
        // avoids overflow, e.g. size=10, offset=4, byteCount=7 throws because 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }


    /** Rethrows {@code throwable} without having to declare checked exceptions. */
    public static void throwUnchecked(Throwable throwable) {
        ByteUtils.<Error>sneakyThrow(throwable);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // T is erased, so this cast does not check anything at runtime and lets a checked
        // exception escape callers that declare none.
        throw (T) t;
    }
}
