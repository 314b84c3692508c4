/*
 * Defines a closeable byte source that reads up to byteCount bytes into an okio Buffer and exposes
 * the Timeout governing its reads.
 */
package unnamed;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
