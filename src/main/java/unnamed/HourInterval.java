/*
 * Hour time unit: multiplier 3,600,000 (milliseconds per hour), pattern "Hour".
 */
package unnamed;

public class HourInterval extends AbstractTimeUnit implements ValueRange {
  public HourInterval() {
    setMultiplier(1000 * 3600);
  }

  @Override
  public String getFormatPattern() {
    return "Hour";
  }
}
