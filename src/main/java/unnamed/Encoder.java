/*
 * Writes a T to a stream, returning success, and exposes an identifying string.
 */
package unnamed;

import java.io.OutputStream;

public interface Encoder<T> {
    boolean encode(T data, OutputStream os);
    String getId();
}
