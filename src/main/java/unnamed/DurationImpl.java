/*
 * Holds a signed value, a delta and a ValueRange base; a negative value counts as playing and
 * therefore as not enabled. getTimestamp returns the absolute value, plus one when the delta,
 * taken as a percentage of the base's upper bound, exceeds the given threshold. Equality and
 * hashing cover all three fields.
 */
package unnamed;

public class DurationImpl implements PlaybackInfo {
  public ValueRange base;
  public long value;
  public long delta;

  @Override
  public boolean isEnabled() {
    return !this.isPlaying();
  }

  @Override
  public long getDuration() {
    return this.value;
  }

  @Override
  public long getTimestamp(int percentage) {
    // Example: value -5, delta 3 and upper bound 10 give 30 percent, so a threshold of 25 returns
    // 6 and a threshold of 50 returns 5.
    long f = Math.abs(this.getDuration());
    // A zero delta skips the division, so the base is not read; any nonzero delta needs a base to
    // be set.
    if (this.getDelta() != 0) { 
      if (Math.abs(((double) this.getDelta() / (double) this.getSource().getUpperBound()) * 100) > percentage) {
        f += 1;
      }
    }
    return f;
  }

  @Override
  public boolean isPlaying() {
    // isEnabled negates this, so zero and positive values are enabled.
    return this.getDuration() < 0;
  }

  public void setBase(ValueRange base) {
    this.base = base;
  }

  public long getDelta() {
    return this.delta;
  }

  public void setValue(long value) {
    this.value = value;
  }

  public void setDelta(long delta) {
    this.delta = delta;
  }

  @Override
  public ValueRange getSource() {
    return this.base;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (DurationImpl.class != obj.getClass())
      return false;
    DurationImpl other = (DurationImpl) obj;
    if (this.delta != other.delta)
      return false;
    if (this.value != other.value)
      return false;
    if (this.base == null) {
      if (other.base != null)
        return false;
    } else if (!this.base.equals(other.base))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each long is folded into an int by XORing its high and low halves, the same way
    // Long.hashCode does.
    result = 31 * result + (int) (this.delta ^ (this.delta >>> 32));
    result = 31 * result + (int) (this.value ^ (this.value >>> 32));
    result = 31 * result + (this.base == null ? 0 : this.base.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "DurationImpl [" + this.value + " " + this.base + ", delta="
        + this.delta + "]";
  }

}
