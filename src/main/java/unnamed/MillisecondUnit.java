/*
 * Time unit with a multiplier of one, formatted as "Millisecond".
 */
package unnamed;

public class MillisecondUnit extends AbstractTimeUnit implements UnitOfTime {
    public MillisecondUnit() {
        setMultiplier(1L);
    }


    @Override
    public String getFormatPattern() {
        return "Millisecond";
    }
}
