/*
 * Time unit that sets a multiplier of 1000 when it is constructed.
 */
package unnamed;

public class SecondTicker extends AbstractTimeUnit implements ValueRange {
  public SecondTicker() {
    setMultiplier(1000L);
  }

  @Override public String getFormatPattern() {
    return "Second";
  }
}
