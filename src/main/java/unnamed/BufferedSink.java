package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;

/**
 * A Sink backed by a Buffer. Every write method returns a BufferedSink, so calls can be chained.
 */
public abstract interface BufferedSink extends Sink
{
  public abstract Buffer buffer();
  
  public abstract BufferedSink emit();
  
  public abstract BufferedSink emitCompleteSegments();
  
  public abstract OutputStream outputStream();
  
  public abstract BufferedSink write(ByteString paramByteString);
  
  public abstract BufferedSink write(byte[] paramArrayOfByte);
  
  public abstract BufferedSink write(byte[] paramArrayOfByte, int paramInt1, int paramInt2);
  
  /**
   * Unlike the chainable writes, this returns a long and may throw EOFException,
   * InterruptedIOException or ProtocolException.
   */
  public abstract long writeAll(Source paramSource)
    throws EOFException, InterruptedIOException, ProtocolException;
  
  public abstract BufferedSink writeByte(int paramInt);
  
  public abstract BufferedSink writeDecimalLong(long paramLong);
  
  public abstract BufferedSink writeInt(int paramInt);
  
  public abstract BufferedSink writeLong(long paramLong);
  
  public abstract BufferedSink writeShort(int paramInt);
  
  public abstract BufferedSink writeUtf8(String paramString);
}
