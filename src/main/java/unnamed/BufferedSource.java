/*
 * Declares a buffered byte reader on top of Source: a Buffer accessor, reads of fixed-width
 * integers in both byte orders, byte arrays, ByteStrings, UTF-8 text and decimal or hexadecimal
 * numbers, plus require, skip, indexOf and an InputStream view.
 */
package unnamed;

import okio.Buffer;
import okio.ByteString;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public interface BufferedSource extends Source {
public abstract Buffer buffer();

/**
 * Only exhausted, indexOf and the two number parsers declare checked exceptions, so the remaining
 * reads can be called without a try block.
 */
public abstract boolean exhausted()
  throws EOFException, InterruptedIOException, ProtocolException;

public abstract byte[] readByteArray(long byteCount);

public abstract ByteString readByteString(long byteCount);

public abstract String readUtf8();

public abstract long indexOf(byte b)
  throws EOFException, InterruptedIOException, ProtocolException;

public abstract long readDecimalLong()
  throws EOFException, InterruptedIOException, ProtocolException;

public abstract long readHexadecimalUnsignedLong()
  throws EOFException, InterruptedIOException, ProtocolException;

public abstract byte readByte();

public abstract int readInt();

public abstract int readIntLe();

public abstract void require(long byteCount);

public abstract short readShort();

public abstract short readShortLe();

public abstract void skip(long byteCount);

public abstract InputStream inputStream();
}
