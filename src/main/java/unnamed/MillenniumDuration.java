/*
 * Time unit for one millennium, configured with its length in milliseconds and labelled by a fixed
 * format pattern.
 */
package unnamed;

public class MillenniumDuration extends AbstractTimeUnit implements ValueRange {

    public MillenniumDuration() {
        // milliseconds in a millennium
        setMultiplier(31556926000000l);
    }

    @Override
    public String getFormatPattern() {
        return "Millennium";
    }
}
