/*
 * Base for duration units that hold quantity (default 0) and multiplier (default 1) and return
 * them as the lower and upper bound. Subclasses supply getFormatPattern, which toString returns.
 * Equality needs the same concrete class and equal values in both fields, and hashCode mixes those
 * same two values, so the two methods agree.
 */
package unnamed;

public abstract class TimeUnitBase implements DurationUnit
{
  public long quantity = 0L;
  public long multiplier = 1L;
  
  @Override
  public long getLowerBound()
  {
    return this.quantity;
  }
  
  public void setQuantity(long quantity)
  {
    this.quantity = quantity;
  }
  
  @Override
  public long getUpperBound()
  {
    return this.multiplier;
  }
  
  public void setMultiplier(long multiplier)
  {
    this.multiplier = multiplier;
  }
  
  /**
   * Every subclass gets this fixed bundle name unless it overrides the method.
   */
  public String getResourceBundleName()
  {
    return "org.ocpsoft.prettytime.i18n.Resources";
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    TimeUnitBase other = (TimeUnitBase)obj;
    if (this.quantity != other.quantity) {
      return false;
    }
    return this.multiplier == other.multiplier;
  }
  
  @Override
  public int hashCode()
  {
    int result = 1;
    // Each long is folded into an int by XORing its high and low 32 bits, as Long.hashCode does.
    result = 31 * result + (int)(this.quantity ^ this.quantity >>> 32);
    result = 31 * result + (int)(this.multiplier ^ this.multiplier >>> 32);
    return result;
  }
  
  public abstract String getFormatPattern();
  
  @Override
  public String toString()
  {
    return getFormatPattern();
  }
}
