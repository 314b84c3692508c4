/*
 * Clock that returns the current wall-clock time in epoch milliseconds.
 */
package unnamed;

public class SystemClock2 implements Clock {
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
