/*
 * Declares a binary stream with integer and byte-array reads, byte-array writes, a batch write of
 * MediaItem lists, and close.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * A simple Binary stream interface.
 */
public interface ByteStream {

    int readInt() throws IOException;

    byte[] readBytes() throws IOException;
    void writeBytes(byte[] bytes) throws IOException;
    void writeBytesFrom(byte[] data, int numBytes) throws IOException;

    void writeBatch(List<MediaItem> items, boolean replace, long seq);

    void close();
}
