package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Interpolates each edge of a Rect linearly, for use in property animations.
 */
public class RectEvaluator implements TypeEvaluator<Rect>
{

	public Rect reusableRect;

	/**
	 * When {@link #evaluate(float, android.graphics.Rect, android.graphics.Rect)} is called, a new
	 * {@link Rect} will be created with each call.<br/>
	 * If this is not desired, use {@link RectEvaluator(android.graphics.Rect)} instead.
	 * 
	 * @see {@link RectEvaluator(android.graphics.Rect)}
	 */
	public RectEvaluator()
	{
	}

	/**
	 * This evaluator will evaluate into a {@link Rect} given.<br />
	 * The effect is that all calls to
	 * {@link #evaluate(float, android.graphics.Rect, android.graphics.Rect)} will always yield the
	 * same instance of the provided {@link Rect}<br />
	 * The {@link Rect} when {@link #evaluate(float, android.graphics.Rect, android.graphics.Rect)}
	 * completes is ready for use.
	 * 
	 * @param reusableRect
	 *            {@link Rect} to evaluate into
	 * @see {@link RectEvaluator()}
	 */
	public RectEvaluator(final Rect reusableRect)
	{
		this.reusableRect = reusableRect;
	}

	@Override
	public Rect evaluate(float fraction, Rect startValue, Rect endValue)
	{
		// Each edge is start + (end - start) * fraction, truncated toward zero. For example, left
		// from 0 to 100 at 0.25 gives 25, and from 10 to 0 at 0.33 gives 10 + (int) -3.3 = 7.
		final int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
		final int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
		final int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
		final int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
		// With a reusable rect, every call returns the same instance, so any earlier result a
		// caller still holds is overwritten.
		if (reusableRect == null)
		{
			return new Rect(left, top, right, bottom);
		}
		else
		{
			reusableRect.set(left, top, right, bottom);
			return reusableRect;
		}
	}
}
