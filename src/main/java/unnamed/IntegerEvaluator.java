/*
 * Linear interpolation truncated toward zero: fraction 0.25 from 10 to 20 gives (int)12.5, which
 * is 12.
 */
package unnamed;

/**
 * Interpolates linearly between two Integer values.
 */
public class IntegerEvaluator implements Evaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int)(startInt + fraction * (endValue - startInt));
    }
}
