/*
 * Declares a sink that extends okio's Sink, exposes its Buffer and an OutputStream view, and
 * offers typed writes of bytes, byte strings, UTF-8 text and integers. Each write and emit method
 * returns a BufferedSink, so calls can be chained.
 */
package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;

public abstract interface BufferedSink extends Sink
{
  public abstract Buffer buffer();
  
  public abstract BufferedSink emit();
  
  public abstract BufferedSink emitCompleteSegments();
  
  public abstract OutputStream outputStream();
  
  public abstract BufferedSink write(ByteString byteString);
  
  public abstract BufferedSink write(byte[] source);
  
  public abstract BufferedSink write(byte[] source, int offset, int byteCount);
  
  /**
   * Takes a Source from this package rather than okio's, returns a long, and is the only method
   * here that declares checked exceptions.
   */
  public abstract long writeAll(Source source)
    throws EOFException, InterruptedIOException, ProtocolException;
  
  public abstract BufferedSink writeByte(int b);
  
  public abstract BufferedSink writeDecimalLong(long v);
  
  public abstract BufferedSink writeInt(int i);
  
  public abstract BufferedSink writeLong(long v);
  
  public abstract BufferedSink writeShort(int s);
  
  public abstract BufferedSink writeUtf8(String string);
}
