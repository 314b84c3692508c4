/*
 * Defines a time unit whose multiplier is 86400000 (24 × 60 × 60 × 1000) and whose format pattern
 * is "Day".
 */
package unnamed;

public class DayInterval extends AbstractTimeUnit implements ValueRange {
    public DayInterval() {
        super();
        setMultiplier(86400000L);
    }

    @Override
    public String getFormatPattern() {
        return "Day";
    }
}
