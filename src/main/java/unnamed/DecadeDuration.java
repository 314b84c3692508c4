/*
 * A duration unit named "Decade" whose multiplier is set on construction.
 */
package unnamed;

public class DecadeDuration extends TimeUnitBase implements DurationUnit {
    public DecadeDuration()
    {
        setMultiplier(315569259747L);
    }

    @Override public String getFormatPattern() { return "Decade";
    }
}
