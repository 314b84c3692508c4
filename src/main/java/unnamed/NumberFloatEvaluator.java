/*
 * Interpolates linearly between two numbers as floats; for example, progress 0.25 from 10 to 20
 * gives 12.5.
 */
package unnamed;

public class NumberFloatEvaluator implements Evaluator<Number> {

	@Override
	public Float evaluate(float progress, Number startValue, Number endValue) {
		float from = startValue.floatValue();
		return (from + (progress * (endValue.floatValue() - from)));
	}

}
