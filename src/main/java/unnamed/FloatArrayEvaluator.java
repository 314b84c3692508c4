/*
 * Interpolates float arrays element by element for animators, writing into the array passed to the
 * constructor when there is one, so each frame reuses it.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    public float[] mArray;

    public FloatArrayEvaluator(float[] mArray) {
        this.mArray = mArray;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] va = mArray;
        if (va == null) {
            va = new float[startValue.length];
        }

        // The loop runs over va.length, so both input arrays must be at least that long.
        for (int i = 0; i < va.length; i++) {
            float e = endValue[i];
            float s = startValue[i];
            // With s = 2, e = 10 and fraction 0.25, the result is 2 + 8 × 0.25 = 4.
            va[i] = s + (e - s) * fraction;
        }
        return va;
    }
}
