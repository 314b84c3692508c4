/*
 * Immutable holder that pairs an int index with two float values, weight and ratio.
 */
package unnamed;

public class ScaledValue {
    public final int index;
    public final float weight;
    public final float ratio;

    public ScaledValue(int index, float weight, float ratio) {
        this.index = index;
        this.weight = weight;
        this.ratio = ratio;
    }
}
