package unnamed;

/**
 * A {@link Sink} which forwards calls to another. Useful for subclasses which wrap another sink.
 */
public abstract class ForwardingSink implements Sink {
  public final Sink delegate;

  public ForwardingSink(Sink delegate) {
    // Null is rejected here, so every forwarded call goes to the same non-null sink.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override public void write(Buffer source, long byteCount) {
    delegate.write(source, byteCount);
  }

  @Override public Timeout timeout() {
    return delegate.timeout();
  }

  @Override public void close() {
    delegate.close();
  }

  @Override public void flush() {
    delegate.flush();
  }

  @Override public String toString() {
    // For example, a subclass named MySink wrapping X prints "MySink(X)".
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
