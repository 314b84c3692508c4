/*
 * Size provider that returns the same stored value whatever position is asked.
 */
package unnamed;

public class FixedValueProvider implements ChipsSizeProvider {
    public int value;

    public FixedValueProvider(int value) {
        this.value = value;
    }

    @Override
    public int getValue(int position) {
        return value;
    }
}
